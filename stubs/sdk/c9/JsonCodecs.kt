// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package c9

import android.util.JsonReader

object JsonCodecs {
    lateinit var encoder: Any

    external fun readRecord(reader: JsonReader): Any?

    external fun readItem(reader: JsonReader): Any?

    interface ResponseMapper
}
