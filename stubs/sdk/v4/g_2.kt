// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package v4

interface g_2<A, B> {
    fun apply_2(o: A): B
}
