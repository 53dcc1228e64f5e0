// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package storage

interface StoreFunction {
    fun transform(t: Any): Any
}
