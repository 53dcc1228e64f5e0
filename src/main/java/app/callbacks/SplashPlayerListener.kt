/*
 * Turns splash video player events into screen steps, each run on the main thread in its own
 * GlobalScope coroutine.
 */
package app.callbacks

import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class SplashPlayerListener(private val activity: SplashActivity) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // State 3 is Player.STATE_READY, which hides the logo. State 4 is STATE_ENDED, which
            // routes by the guide flag.
            3 -> GlobalScope.launch(Dispatchers.Main) { HideLogoAction(activity).run() }
            4 -> GlobalScope.launch(Dispatchers.Main) { GuideRouteAction(activity).run() }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        GlobalScope.launch(Dispatchers.Main) {
            DelayedRouteAction(activity).run()
        }
    }
}
