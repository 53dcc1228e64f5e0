// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package f8

import android.view.View

interface e_2 {
    val d: View
}
