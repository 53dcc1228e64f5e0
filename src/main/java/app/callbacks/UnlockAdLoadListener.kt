/*
 * Handles the unlock ad load: on success it shows the ad with an UnlockAdShowListener, and on
 * failure it calls MainActivity.startTask at once.
 */
package app.callbacks

import app.ads.AdManager
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class UnlockAdLoadListener(private val activity: MainActivity) : AdManager.PlacementCallback {
    override fun onFailure() {
        MainActivity.startTask(activity)
    }

    override fun onSuccess(data: AdManager.CallbackData) {
        AdManager.showAd(
            activity, data.ad, data.request, data.placementId,
            UnlockAdShowListener(activity)
        )
    }
}
