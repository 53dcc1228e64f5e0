// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package validation

import format.ValidationContext

interface ValidationRule {
    fun matches(context: ValidationContext): Boolean
}
