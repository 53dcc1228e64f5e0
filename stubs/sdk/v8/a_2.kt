// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package v8

interface a_2 {
    var b: y8.b_2
    val c: MutableList<y8.a_2>
}
