// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package v4

import android.util.JsonReader

interface JsonParser {
    fun readFromJson(p0: JsonReader): Any?
}
