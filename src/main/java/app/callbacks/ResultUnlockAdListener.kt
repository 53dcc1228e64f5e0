/*
 * Runs the ad step that unlocks a result in InputActivity: a loaded ad is shown with a reward
 * listener, and a failed load reveals the content at once.
 */
package app.callbacks

import app.ads.AdManager
import app.ads.AnalyticsTracker
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity

class ResultUnlockAdListener(private val activity: InputActivity) : AdManager.AdLoadCallback {
    override fun onAdLoaded(entry: AdManager.AdEntry) {
        AdManager.showAd(activity, entry.requestUUID, entry.placementId, entry.ad, ResultUnlockRewardListener(activity))
    }

    override fun onAdFailed() {
        activity.showContentOutLayout()
    }

    class ResultUnlockRewardListener(private val activity: InputActivity) : AdManager.InterstitialController {
        override fun show() {
            AnalyticsTracker.logEvent("result_unlock_ad_show", null)
        }

        override fun close() {
            // The content is revealed on close only if onDismiss has already set isLoaded to true.
            if (activity.isLoaded) {
                activity.showContentOutLayout()
            }
        }

        override fun onDismiss() {
            // Marks the reward as earned, which is the flag close checks.
            activity.isLoaded = true
            AnalyticsTracker.logEvent("result_unlock_ad_reward_success", null)
        }
    }
}
