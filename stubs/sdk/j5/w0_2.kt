// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package j5

interface w0_2 {
    interface b_2 {
        fun l(p: Any?)
    }
}
