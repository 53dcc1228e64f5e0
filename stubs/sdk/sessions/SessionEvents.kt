// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package sessions

object SessionEvents {
    lateinit var SESSION_EVENT_ENCODER: Encoder

    interface Encoder {
        fun encode(event: SessionEvent): String
    }
}
