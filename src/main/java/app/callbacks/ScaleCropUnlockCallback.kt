/*
 * Runs the ad-unlock flow for a cropped photo question, ending in ScaleCropActivity.confirmNext. A
 * failed ad load goes straight on. After a shown ad, close goes on only if onDismiss has already
 * set isUnlocked to true, so the order of onDismiss and close decides whether the crop continues.
 */
package app.callbacks

import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.dialog.WatchAdDialog
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity

class ScaleCropUnlockCallback(private val activity: ScaleCropActivity) : WatchAdDialog.Callback {
    override fun onWatchAd() {
        // Reset on each attempt so that an earlier unlock cannot let this ad's close continue
        // without its own dismiss.
        activity.isUnlocked = false

        AdManager.loadAd(
            activity,
            "unlock_answer",
            object : AdManager.PlacementCallback {
                override fun onFailure() {
                    // Unlike the keyboard flow, confirmNext is called directly here rather than
                    // launched in a coroutine.
                    ScaleCropActivity.confirmNext(activity)
                }

                override fun onSuccess(data: AdManager.CallbackData) {
                    AdManager.showAd(
                        activity,
                        data.ad,
                        data.request,
                        data.placementId,
                        object : AdManager.InterstitialController {
                            override fun show() {
                                AnalyticsTracker.logEvent(
                                    "unlock_ad_show",
                                    params = hashMapOf("ad_from" to "拍照解题")
                                )
                            }

                            override fun onDismiss() {
                                activity.isUnlocked = true
                                AnalyticsTracker.logEvent(
                                    "unlock_ad_reward_success",
                                    params = hashMapOf("ad_from" to "拍照解题")
                                )
                            }

                            override fun close() {
                                // Compared with true, so only the explicit true set by onDismiss
                                // lets it pass.
                                if (activity.isUnlocked == true) {
                                    ScaleCropActivity.confirmNext(activity)
                                }
                            }
                        }
                    )
                }
            }
        )
    }
}
