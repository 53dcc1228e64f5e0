/*
 * Drives the watch-ad unlock of a question in InputActivity: when the dialog's watch choice fires,
 * an unlock_answer ad is loaded and shown with a reward listener, and the question is retried on
 * the main thread either when loading fails or when the ad closes after a reward.
 */
package app.callbacks

import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.dialog.WatchAdDialog
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UnlockAnswerAction(val activity: InputActivity, val questionId: String) : WatchAdDialog.Callback {
    override fun onWatchAd() {
        // Cleared before each load so a reward flag left from an earlier ad cannot trigger the
        // retry on close.
        activity.isReady = false
        AdManager.loadAd(activity, "unlock_answer", UnlockAdLoadListener(activity, questionId),)
    }

    class UnlockAdLoadListener(val activity: InputActivity, val questionId: String) : AdManager.AdLoadCallback {
        override fun onAdLoaded(entry: AdManager.AdEntry) {
            AdManager.showAd(activity, entry.requestUUID, entry.placementId, entry.ad, UnlockAdRewardListener(activity, questionId))
        }

        override fun onAdFailed() {
            GlobalScope.launch(Dispatchers.Main) {
                activity.retryQuestion(questionId)
            }
        }
    }

    class UnlockAdRewardListener(val activity: InputActivity, val questionId: String) : AdManager.InterstitialController {
        override fun show() {
            AnalyticsTracker.logEvent("unlock_ad_show", hashMapOf("ad_from" to "结果页"))
        }

        override fun close() {
            // Retries only if onDismiss has set isReady since this load began.
            if (activity.isReady) {
                GlobalScope.launch(Dispatchers.Main) {
                    activity.retryQuestion(questionId)
                }
            }
        }

        override fun onDismiss() {
            activity.isReady = true
            AnalyticsTracker.logEvent("unlock_ad_reward_success", hashMapOf("ad_from" to "结果页"))
        }
    }
}
