// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package version

import android.content.Context

interface VersionInfo {
    interface Extractor {
        fun getTargetSdkVersion(context: Context): String
    }
}
