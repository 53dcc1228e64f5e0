/*
 * Handles the input screen's action buttons: action 0 asks the follow-up question "explain it",
 * and any other value clears isLoaded and loads the "result" ad, whose outcome
 * ResultUnlockAdListener handles.
 */
package app.callbacks

import android.view.View
import app.ads.AdManager
import app.ads.AnalyticsTracker
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity

class InputActionClickListener(
    val activity: InputActivity, val clickAction: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> activity.askQuickQuestion("explain it")
            else -> {
                AnalyticsTracker.logEvent("result_unlock_choose_ad", null)
                activity.isLoaded = false
                AdManager.loadAd(activity, "result", ResultUnlockAdListener(activity))
            }
        }
    }
}
