/*
 * Runs the ad-unlock flow for a typed question once the user chooses to watch an ad. The question
 * goes to keyboardAskNext if the ad fails to load, or when the ad closes, but only if onDismiss
 * has already marked the activity ready. isReady is shared by onWatchAd, onDismiss and close, so
 * it decides whether the reward path submits.
 */
package app.callbacks

import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.dialog.WatchAdDialog
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class KeyboardAskUnlockCallback(
    private val activity: InputActivity,
    private val question: String
) : WatchAdDialog.Callback {

    override fun onWatchAd() {
        // Cleared first so that a close with no onDismiss before it does not submit the question.
        activity.isReady = false

        AdManager.loadAd(
            activity,
            "unlock_answer",
            object : AdManager.PlacementCallback {
                override fun onFailure() {
                    // A load failure still answers the question instead of blocking the user.
                    GlobalScope.launch(Dispatchers.Main) {
                        InputActivity.keyboardAskNext(activity, question)
                    }
                }

                override fun onSuccess(data: AdManager.CallbackData) {

                    AdManager.showAd(
                        activity,
                        data.ad,
                        data.request,
                        data.placementId,
                        object :AdManager.InterstitialController{
                            override fun show() {
                                AnalyticsTracker.logEvent(
                                    "unlock_ad_show",
                                    params = hashMapOf("ad_from" to "\u7ed3\u679c\u9875")

                                )
                            }

                            override fun onDismiss() {
                                activity.isReady = true
                                AnalyticsTracker.logEvent(
                                    "unlock_ad_reward_success",
                                    params = hashMapOf("ad_from" to "\u7ed3\u679c\u9875")

                                )
                            }

                            override fun close() {
                                if (activity.isReady){
                                    // GlobalScope ties this launch to no lifecycle, so it is not
                                    // cancelled along with the activity.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        InputActivity.keyboardAskNext(activity, question)

                                    }
                                }
                            }
                        }


                    )
                }
            }
        )
    }
}
