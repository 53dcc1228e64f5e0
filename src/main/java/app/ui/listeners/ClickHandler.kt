/*
 * Routes view clicks to one of six screen-specific actions, chosen by kind and applied to target.
 * The target must be the matching type or the cast throws ClassCastException. Kind 0 reloads an
 * AlphaTarget, 1 finishes ContactActivity and 2 confirms a picture in ScaleCropActivity. Kind 3
 * submits feedback, 4 opens the subscription screen from WatchAdDialog, and any other value
 * dismisses WatchAdFirstTipDialog and forwards to its callback.
 */
package app.ui.listeners

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.n1_2
import app.dialog.FeedbackDialog
import app.dialog.NoNetDialog
import app.dialog.WatchAdDialog
import app.dialog.WatchAdFirstTipDialog
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.garvevel.ai.homework.helper.math.ui.activity.ContactActivity
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import com.garvevel.ai.homework.helper.math.ui.activity.trialCheck

class ClickHandler(val target: Any, val kind:Int) :View.OnClickListener {
    override fun onClick(view: View) {
        when(kind){
            0->{

                (target as AlphaTarget).reload()

            }
            1->{
                val activity :Activity = target as ContactActivity
                val activity2 = ContactActivity.INSTANCE
                activity.finish()
            }
            2->{
                val activity :ScaleCropActivity = target as ScaleCropActivity
                val argsRegistration=ScaleCropActivity.REQUEST_CODE
                val bundle = null
                AnalyticsTracker.logEvent("user_confirm_picture", bundle)
                // The picture flow continues only when AppUtils.isUnlocked() returns true;
                // otherwise a NoNetDialog is shown and nothing else happens.
                if (AppUtils.isUnlocked()) {
                    activity.launch { activity.trialCheck() }
                } else {
                    NoNetDialog().show(activity.supportFragmentManager, "")
                }
            }
            3->{
                val activity :FeedbackDialog = target as FeedbackDialog
                val initialValue = FeedbackDialog.initialValue
                val s = (activity.binding.etInput as EditText).text.toString().trim()
                // Because the text is trimmed first, whitespace-only input counts as empty and
                // only shows the prompt.
                if (s.length == 0) {
                    AppUtils.handler.post(n1_2("Please enter feedback", 14))
                } else {
                    val bundle = null
                    AnalyticsTracker.logEvent("user_submit_feedback", bundle)
                    val handler = AppUtils.handler
                    AppUtils.hideKeyboard(activity.binding.etInput as EditText)
                    // Runs on GlobalScope so submission outlives the dialog being dismissed below;
                    // the thank-you message is posted at once, without waiting for the result.
                    GlobalScope.launch { FeedbackDialog.FeedbackSubmitCoroutine(s).submitFeedback() }
                    AppUtils.handler.post(n1_2("Thanks for your feedback.", 14))

                    activity.dismiss()
                    // The host activity is finished only for a cancelable dialog that is still
                    // attached; requireActivity would throw on a detached fragment.
                    if (activity.cancelable && activity.activity != null) {
                        activity.requireActivity().finish()
                    }
                }
            }
            4->{
                val activity :WatchAdDialog= target as WatchAdDialog
                val initialValue = WatchAdDialog.initialValue
                val analytics = AnalyticsTracker.firebaseAnalytics
                val map = activity.buildAnalyticsParams()
                AnalyticsTracker.logEvent("user_click_subscribe", map)
                val indexRight=VipActivity.DEFAULT_INDEX
                // Opens VipActivity with "unlock" and the dialog's ad source after the click has
                // been logged.
                VipActivity.Launcher.launch("unlock",activity.adSource)

            }
            else->{
                val activity :WatchAdFirstTipDialog = target as WatchAdFirstTipDialog
                val initialValue = WatchAdFirstTipDialog.initialValue
                activity.dismiss()
                // The dialog is dismissed before the callback runs, and a null callback is
                // silently skipped.
                val activity1: WatchAdDialog.Callback? = activity.callback
                activity1?.onWatchAd()
            }
        }
    }
}
