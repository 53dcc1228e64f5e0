// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package y6

interface l_2 {
    interface a_2 {
        fun invoke(p1: Any)
    }
}
