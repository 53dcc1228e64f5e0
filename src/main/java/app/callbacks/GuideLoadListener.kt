package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.garvevel.ai.homework.helper.math.ui.activity.GuideActivity
import player.AdError2
import player.VideoPlayer

class GuideLoadListener(
    val activity: GuideActivity,
) : VideoPlayer.AdEventListener {

    /**
     * Only event 3 hides the image view. Other events leave it as it is.
     */
    override fun onStateChanged(event: Int) {
        if (event == 3) {
            (activity.binding.b as ImageView).visibility = View.GONE
        }
    }

    /**
     * Any playback error hides the layout.
     */
    override fun onError(error: AdError2) {
        (activity.binding.d as RelativeLayout).visibility = View.GONE
    }
}
