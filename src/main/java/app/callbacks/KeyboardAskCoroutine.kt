/*
 * Handles a follow-up question typed on the input screen: it hides the keyboard, removes the rate
 * layout, then either submits the trimmed question or sends it to the watch-ad dialog. Nothing is
 * submitted while the status is "process" or empty, or while the blur layout is visible.
 */
package app.callbacks

import android.content.Context
import android.view.View
import android.widget.Toast
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.ads.QuotaChecker
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity

suspend fun keyboardAskCoroutine(activity: InputActivity) {
        AppUtils.hideKeyboard(activity.binding.etInput)
        activity.removeRateLayout()
        // Only this guard tells the user why nothing happened; the blur check below returns
        // silently.
        if (activity.status == "process" || activity.status.isEmpty()) {
            AppUtils.mainHandler.post {
                Toast.makeText(App.appContext, "Currently outputting, please wait", Toast.LENGTH_SHORT).show()
            } // English
            return

        }
        if (activity.blurLayout != null && activity.blurLayout?.visibility == View.VISIBLE) {
            return

        }
        val question = activity.binding.etInput.text.toString().trim()
        if (question.isNotEmpty()) {
            AnalyticsTracker.logEvent("user_follow_up_question" , null)
            // The VIP and trial flags both come from the set_tool preferences and default to
            // false.
            val isVIP: Boolean = App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
                .getBoolean("v", false)

            if (isVIP) {
                val isInTrial: Boolean = App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
                    .getBoolean("inTrial", false)
                // A VIP in trial submits directly only while trial quota remains; every non-VIP
                // goes through the dialog.
                if (isInTrial && !QuotaChecker.hasTrialQuota()) {
                    // Trial without remaining quota: the user needs to watch an ad
                    InputActivity.showFromInputDialog(activity, question)
                } else {
                    // Submit directly
                    InputActivity.keyboardAskNext(activity, question)
                }
            } else {
                // User needs to watch an ad to continue
                    InputActivity.showFromInputDialog(activity, question)

            }
        }

}
