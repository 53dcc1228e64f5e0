// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.ui.listeners

import android.widget.EditText

interface PasswordToggleHelper {
    val textField: EditText

    fun refreshState()
}
