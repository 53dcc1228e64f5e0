// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.ui.listeners

import android.view.View

interface ScaleTarget {
    val view: View
}
