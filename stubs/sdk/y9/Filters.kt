// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package y9

interface Filters {
    interface FilterPredicate {
        fun apply(p0: Any): Boolean
    }
}
