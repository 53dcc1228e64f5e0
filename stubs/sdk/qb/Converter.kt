// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package qb

interface Converter {
    fun serialize(p0: Any): Any
}
