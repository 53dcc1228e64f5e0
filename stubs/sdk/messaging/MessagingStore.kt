// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package messaging

import java.util.concurrent.Executor

interface MessagingStore {
    val topicStore: TopicStore
    val pendingOperations: MutableMap<String, Any?>

    fun startSyncIfNeeded()

    interface TopicStore {
        val queue: Queue
    }

    interface Queue {
        val separator: String
        val items: MutableCollection<String>
        val executor: Executor
    }
}
