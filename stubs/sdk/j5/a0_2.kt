// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package j5

interface a0_2 {
    val C: Any?
}
