/*
 * Routes clicks on the input screen by clickAction: 0 opens the delete dialog in a coroutine, 1
 * reopens the crop screen for this session's picture, and any other value opens the subscription
 * screen to unlock the answer.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.ads.AnalyticsTracker
import app.ads.HistoryRepository
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import kotlinx.coroutines.launch

class InputActivityClickListener(
    val activity: InputActivity, val clickAction: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> activity.launch { activity.showDeleteDialog() }
            1 -> {
                try {
                    // Uses the session's first history row; if the lookup throws or the list is
                    // empty, the catch below swallows the error and the click has no effect.
                    val history = HistoryRepository.getHistoryBySession(activity.sessionKey)[0]
                    val intent = Intent(
                        App.appContext,
                        ScaleCropActivity::class.java
                    ).apply {
                        putExtra("type", history.type)
                        // fromCamera is stored as an int, and only the value 1 counts as true.
                        putExtra("fromCamera", history.fromCamera == 1)
                        putExtra("fromPage", "fromInput")
                        putExtra("path", history.localSrcPath)
                        // The stored crop rectangle is passed back so the crop screen can restore
                        // it.
                        putExtra("left", history.left)
                        putExtra("top", history.top)
                        putExtra("right", history.right)
                        putExtra("bottom", history.bottom)
                    }
                    activity.startActivity(intent)
                    AnalyticsTracker.logEvent("result_edit_picture", null)
                    // finish runs only after startActivity returns, so the input screen closes
                    // only once the crop screen has been launched.
                    activity.finish()
                } catch (e: Throwable) {

                }
            }

            else -> {
                onUnlockClick(activity)
            }
        }
    }

    private fun onUnlockClick(activity: InputActivity) {
        AnalyticsTracker.logEvent("result_unlock_choose_subscribe", null)
        // vipPending is set before the launch, so it is already true when VipActivity starts.
        activity.vipPending = true
        val intent = Intent(App.appContext, VipActivity::class.java)
        intent.putExtra("reason", "unlock")
        intent.putExtra("fromPage", "fromInput")
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.appContext.startActivity(intent)
    }
}
