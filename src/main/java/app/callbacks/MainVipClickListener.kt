/*
 * Mode 0 logs a VIP click and calls the activity's clickVip; any other mode, such as the input
 * panel's close button, hides the input.
 */
package app.callbacks

import android.view.View
import app.ads.AnalyticsTracker
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class MainVipClickListener(
    val mode: Int,
    val activity: MainActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                AnalyticsTracker.logEvent("main_user_click_vip", null)
                activity.clickVip()
            }

            else -> activity.hideInput()
        }
    }
}
