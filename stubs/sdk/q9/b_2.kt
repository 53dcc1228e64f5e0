// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package q9

interface b_2<T> {
    fun get(): T
}
