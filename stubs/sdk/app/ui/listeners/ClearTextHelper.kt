// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.ui.listeners

import android.widget.EditText

interface ClearTextHelper {
    val editText: EditText?

    fun refreshState()
}
