// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package y6

interface Listeners {
    interface ObjectConsumer {
        fun invoke(p0: Any)
    }

    interface ProgressListener
}
