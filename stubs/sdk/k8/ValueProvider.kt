// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package k8

import android.content.Context

interface ValueProvider {
    fun getInstallerSource(p0: Context): String
}
