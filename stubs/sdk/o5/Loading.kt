// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package o5

interface Loading {
    interface LoadListener {
        fun release()
    }
}
