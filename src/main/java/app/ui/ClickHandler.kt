/*
 * One click listener shared by many screens. kind picks the action, and target is cast to the type
 * that action needs, so a kind paired with the wrong target throws ClassCastException on click.
 * Actions include clearing or masking a text field, dismissing dialogs, leaving the guide,
 * requesting camera permission, closing the purchase page, forwarding a click to an ad's
 * call-to-action, setting a rating and opening the language picker.
 */
package app.ui

import android.content.Intent
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import app.base.BaseDialog
import app.dialog.LanguageDialog
import app.dialog.RateDialog
import app.dialog.WatchAdDialog
import com.garvevel.ai.homework.helper.math.ui.activity.GuideActivity
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity.LanguageSelectListener
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionCameraActivity
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import com.garvevel.ai.homework.helper.math.ui.view.CameraTipView
import com.vungle.ads.r0_2

import app.ui.listeners.ClearTextHelper
import app.ui.listeners.PasswordToggleHelper

import app.lambda.IndexedCallback

import com.permissionx.guolindev.PermissionX

import app.databinding.UnifiedAdBinding

import app.ads.AnalyticsTracker
import app.callback.CallbackAdapter
import app.data.parser.MultiCallback

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            1 -> {
                val fragment = target as ClearTextHelper
                val editText: EditText? = fragment.editText
                if (editText != null) {
                    val text: Editable? = editText.getText()
                    if (text != null) {
                        text.clear()
                    }
                    // refreshState runs only when the field exists, even if its text was null.
                    fragment.refreshState()
                }
            }
            2 -> {
                val fragment = target as PasswordToggleHelper
                val textView: TextView? = fragment.textField
                if (textView != null) {
                    // The caret is saved first and restored after the swap when it is not
                    // negative, so a selection end of 5 stays at 5 and -1 is left alone.
                    val selectionEnd = textView.getSelectionEnd()
                    val currentView: TextView? = fragment.textField
                    // A field masked with PasswordTransformationMethod becomes plain; any other
                    // state, including no method, becomes masked.
                    if (currentView != null && currentView.getTransformationMethod() is PasswordTransformationMethod) {
                        fragment.textField.setTransformationMethod(null)
                    } else {
                        fragment.textField.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) {
                        fragment.textField.setSelection(selectionEnd)
                    }
                    fragment.refreshState()
                }
            }
            3 -> {
                val dialog = target as BaseDialog
                dialog.dismiss()
            }
            4 -> {
                val activity = target as GuideActivity
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // finish removes the guide from the back stack, so back does not return to it.
                activity.finish()
            }
            5 -> {
                val activity = target as InputActivity
                val question = "what's the correct answer"
                activity.showWebView(question)
            }
            6 -> {
                val activity = target as PermissionCameraActivity
                AnalyticsTracker.logEvent("camera_guide_agree", null)
                AnalyticsTracker.logEvent("camera_permission_show", null)
                // The forward-to-settings, reason-explanation and result handlers are attached
                // before request starts the flow.
                val request = PermissionX.init(activity).permissions("android.permission.CAMERA")
                request.onForwardToSettings(CallbackAdapter(17))
                request.onExplainRequestReason(MultiCallback(12))
                request.request(IndexedCallback(activity, 13))
            }
            7 -> {
                val activity = target as VipActivity
                // Logged with the page's own analytics params before exitPage runs.
                AnalyticsTracker.logEvent(
                    "user_close_direct_purchase",
                    activity.buildAnalyticsParams()
                )
                activity.exitPage()
            }
            8 -> {
                val binding = target as UnifiedAdBinding
                AnalyticsTracker.logEvent("processing_ad_click", null)
                // The click is logged and then passed to the call-to-action view, so it acts as a
                // tap on that view.
                binding.callToAction.performClick()
            }
            9 -> {
                val dialog = target as RateDialog
                dialog.setRating(2)
            }
            10 -> {
                val dialog = target as WatchAdDialog
                AnalyticsTracker.logEvent(
                    "user_click_watch_ad",
                    dialog.buildAnalyticsParams()
                )
                // The dialog closes before the callback runs; with a null callback, the click only
                // logs and closes.
                dialog.dismiss()
                val callback = dialog.callback
                callback?.onWatchAd()
            }
            11 -> {
                val tipView = target as CameraTipView
                // Acts only while isFrozen is true; the listener must be an IndexedCallback whose
                // target is a MainActivity, or the cast fails.
                if (tipView.isFrozen) {
                    val listener = tipView.listener
                    if (listener != null) {
                        val mainActivity = (listener as IndexedCallback).target as MainActivity
                        AnalyticsTracker.logEvent("user_choose_target_lan", null)
                        val dialog: BaseDialog = LanguageDialog(LanguageSelectListener(mainActivity))
                        val fragmentManager: FragmentManager = mainActivity.supportFragmentManager
                        // Shown with an empty tag on the activity's fragment manager; the chosen
                        // language goes to MainActivity's LanguageSelectListener.
                        dialog.show(fragmentManager, "")
                    }
                }
            }
            else -> r0_2.e(target as r0_2, view)
        }
    }
}
