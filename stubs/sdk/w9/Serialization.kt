// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package w9

import java.io.OutputStream
import x9.Payload

object Serialization {
    lateinit var encoder: Encoder

    interface Encoder {
        fun write(payload: Payload, stream: OutputStream)
    }
}
