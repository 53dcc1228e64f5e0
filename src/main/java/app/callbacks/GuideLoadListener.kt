package app.callbacks

import android.view.View
import com.garvevel.ai.homework.helper.math.ui.activity.GuideActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class GuideLoadListener(
    val activity: GuideActivity,
) : Player.Listener {

    /**
     * Only STATE_READY hides the image view. Other states leave it as it is.
     */
    override fun onPlaybackStateChanged(event: Int) {
        if (event == Player.STATE_READY) {
            activity.binding.ivPlace!!.visibility = View.GONE
        }
    }

    /**
     * Any playback error hides the layout.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        activity.binding.rlVideo!!.visibility = View.GONE
    }
}
