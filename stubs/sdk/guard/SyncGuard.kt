// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package guard

interface SyncGuard {
    interface TaskExecutable {
        fun execute(): Any?
    }
}
