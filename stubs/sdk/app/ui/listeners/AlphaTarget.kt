// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.ui.listeners

import android.view.View

interface AlphaTarget {
    val view: View

    fun reload()
}
