// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package o5

interface i_2 {
    interface a_2 {
        fun e(e: Exception)
    }
}
