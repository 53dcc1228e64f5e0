// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package ee

interface j0_2<T> {
    fun Y(handler: Any): Any?
}
