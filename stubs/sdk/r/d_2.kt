// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package r

class d_2<T>(val completer: b_2<T>) {
    lateinit var b: Delegate

    interface Delegate {
        fun j(t: Throwable): Boolean
    }
}
