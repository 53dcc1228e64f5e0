// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package messaging

class TopicRequest(val operation: String, val topic: String) {
    val serialized: String
        external get
}
