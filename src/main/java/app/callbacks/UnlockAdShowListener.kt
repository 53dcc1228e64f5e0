/*
 * Logs an analytics event when the unlock ad shows and when it is dismissed; dismissal also sets
 * photoPending, which close checks.
 */
package app.callbacks

import app.ads.AnalyticsTracker
import app.ads.AdManager
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class UnlockAdShowListener(private val activity: MainActivity) : AdManager.InterstitialController {
    override fun onDismiss() {
        activity.photoPending = true
        AnalyticsTracker.logEvent("unlock_ad_reward_success", hashMapOf("ad_from" to "\u6587\u5b57\u7ed3\u9898"))
    }

    override fun close() {
        // UnlockAnswerClickListener clears photoPending before each load, so close starts the task
        // only if onDismiss ran for this ad.
        if (activity.photoPending) {
            MainActivity.startTask(activity)
        }
    }

    override fun show() {
        AnalyticsTracker.logEvent("unlock_ad_show", hashMapOf("ad_from" to "\u6587\u5b57\u7ed3\u9898"))
    }
}
