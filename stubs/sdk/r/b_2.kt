// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package r

class b_2<T> {
    var a: Any? = null
    var b: d_2<T>? = null
}
