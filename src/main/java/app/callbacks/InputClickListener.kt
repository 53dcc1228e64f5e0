/*
 * Dispatches a click on the action code fixed at construction: 0 goes back, 1 and 2 send canned
 * follow-up prompts, and any other value logs an event, clears isLoaded and loads the "result" ad
 * for this host.
 */
package app.callbacks

import android.view.View
import app.ads.AdManager
import app.ads.AnalyticsTracker
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity

class InputClickListener(
    private val host: InputActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> host.handleBackPress()
            1 -> host.askQuickQuestion("revise it")
            2 -> host.askQuickQuestion("ask again")
            else -> {
                AnalyticsTracker.logEvent("result_unlock_choose_ad", null)
                host.isLoaded = false
                AdManager.loadAd(host, "result", ResultUnlockAdListener(host))
            }
        }
    }
}
