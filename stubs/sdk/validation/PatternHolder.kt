// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package validation

interface PatternHolder {
    interface PatternValidator {
        fun validate(value: Any?): Int
    }

    class ValidationException : Exception()
}
