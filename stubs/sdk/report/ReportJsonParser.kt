// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package report

import android.util.JsonReader

object ReportJsonParser {
    lateinit var JSON_FORMAT: Any

    external fun parseEntry(reader: JsonReader): Any

    external fun parseElement(reader: JsonReader): Any

    interface ObjectParser {
        fun parseJson(reader: JsonReader): Any
    }
}
