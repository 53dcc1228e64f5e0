// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package l3

import android.app.Activity

// Glide keeps its own FrameWaiter package-private; this is the name the app's files can implement.
interface FrameWaiter {
    fun registerSelf(activity: Activity)
}
