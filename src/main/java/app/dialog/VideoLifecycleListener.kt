/*
 * Native ad video callback that only defers video end to the base class.
 */
package app.dialog

import com.google.android.gms.ads.VideoController

class VideoLifecycleListener : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() = super.onVideoEnd()
}
