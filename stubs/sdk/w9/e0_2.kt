// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package w9

interface e0_2 {
    fun e()
}
