/*
 * Dispatches clicks for guide, permission, crop, splash, purchase and dialog buttons, keyed by
 * mode. Target is cast to the type each branch expects, so a mismatched pair throws
 * ClassCastException on click. The guide and camera-permission buttons open MainActivity and
 * finish the current screen. The retry and watch-ad dialog branches dismiss before calling their
 * optional callbacks.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.view.View
import app.ads.AnalyticsTracker
import app.dialog.AiProcessingDialog
import app.dialog.NoNetDialog
import app.dialog.RateDialog
import app.dialog.ServerErrorDialog
import app.dialog.WatchAdDialog
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.GuideActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionCameraActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionNotiActivity
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import kotlinx.coroutines.launch

class NavigationClickListener(
    val target: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity = target as GuideActivity
                AnalyticsTracker.logEvent("app_user_click_guide", null)
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }

            1 -> {
                val activity = target as PermissionCameraActivity
                AnalyticsTracker.logEvent("camera_guide_disagree", null)
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
                // Passing 0, 0 right after finish removes the transition animation for this screen
                // change.
                activity.overridePendingTransition(0, 0)
            }

            2 -> {
                val activity = target as PermissionNotiActivity
                AnalyticsTracker.logEvent("notify_guide_agree", null)
                activity.requestNotificationPermission()
            }

            3 -> (target as ScaleCropActivity).confirmCrop()
            4 -> {
                val activity = target as SplashActivity
                AnalyticsTracker.logEvent("app_user_click_start", null)
                // apply updates the in-memory preference at once and writes to disk in the
                // background, so openNextScreen already sees clickGetStart as true.
                App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("clickGetStart", true)
                    .apply()
                activity.openNextScreen()
            }

            5 -> {
                val activity = target as VipActivity
                // The same params, built by the activity, are logged under two event names.
                AnalyticsTracker.logEvent(
                    "direct_user_click_pay",
                    activity.buildAnalyticsParams()
                )
                AnalyticsTracker.logEvent(
                    "app_user_click_pay",
                    activity.buildAnalyticsParams()
                )
                // With no billingResult, a NoNetDialog is shown whose retry goes to
                // VipRetryCallback. Otherwise the purchase runs in VipClickBuyCoroutine on the
                // activity's scope.
                if (activity.billingResult == null) {
                    NoNetDialog(false, VipRetryCallback(activity)).show(
                        activity.supportFragmentManager,
                        ""
                    )
                } else {
                    activity.launch { VipClickBuyCoroutine(activity).run() }
                }
            }

            6 -> (target as AiProcessingDialog).binding.viewContainer.removeAllViews()
            7 -> {
                (target as NoNetDialog).apply {
                    // The dialog is closed first, then the optional callback runs; with no
                    // callback the click only closes it.
                    dismiss()
                    callback?.onRetry()
                }
            }

            8 -> (target as RateDialog).setRating(3)
            9 -> {
                (target as ServerErrorDialog).apply {
                    dismiss()
                    callback?.onRetry()
                }
            }

            10 -> {
                val dialog = target as WatchAdDialog
                // Logged before dismissal, while the dialog still builds its own analytics params.
                AnalyticsTracker.logEvent("user_click_watch_ad", dialog.buildAnalyticsParams())
                dialog.apply {
                    dismiss()
                    callback?.onWatchAd()
                }
            }

            else -> com.vungle.ads.r0_2.d(target as com.vungle.ads.r0_2, v)
        }
    }
}
