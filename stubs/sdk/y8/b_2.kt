// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package y8

interface b_2 {
    fun b(newEvent: a_2)
}
