/*
 * Handles button clicks for several screens and dialogs in one listener. The constructor's mode
 * picks the action, and target must be the matching type, because each branch casts it without a
 * check. A mismatched pair throws ClassCastException when clicked. Any mode above 5 is treated as
 * a WatchAdFirstTipDialog. Most branches close the target; others request notification permission
 * or call clickVip.
 */
package app.callbacks

import android.view.View
import android.widget.EditText
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.dialog.FeedbackDialog
import app.dialog.WatchAdDialog
import app.dialog.WatchAdFirstTipDialog
import com.garvevel.ai.homework.helper.math.ui.activity.FAQActivity
import com.garvevel.ai.homework.helper.math.ui.activity.HistoryActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionNotiActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SettingActivity

class DialogActionClickListener(
    val target: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> (target as FAQActivity).finish()
            1 -> (target as HistoryActivity).finish()
            2 -> {
                AnalyticsTracker.logEvent("notify_guide_disagree", null)
                (target as PermissionNotiActivity).requestNotificationPermission()
            }

            3 -> (target as SettingActivity).clickVip()
            4 -> {
                val dialog = target as FeedbackDialog
                AppUtils.hideKeyboard(dialog.binding.etInput as EditText)
                dialog.dismiss()
                // Only a cancelable feedback dialog also finishes its host activity after
                // dismissing, so closing it leaves the screen as well.
                if (dialog.cancelable) {
                    dialog.activity?.finish()
                }
            }

            5 -> (target as WatchAdDialog).dismiss()
            else -> (target as WatchAdFirstTipDialog).dismiss()
        }
    }
}
