// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.analytics

interface DataParser {
    val store: Store
    val scheduler: Scheduler

    interface Store {
        fun loadContexts(): Iterable<Any?>
    }

    interface Scheduler {
        fun schedule(context: Any?, attempt: Int)
    }
}
