// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package z9

interface a_2 {
    fun a()
}
