// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package g5

interface b_2 {
    interface a_2 {
        fun accept(p0: Any)
    }
}
