// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package q9

interface a_2 {
    interface a_3<T> {
        fun a(p1: b_2<T>)
    }
}
