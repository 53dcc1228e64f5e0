package app.callbacks

import app.dialog.NoNetDialog
import app.dialog.ServerErrorDialog
import com.garvevel.ai.homework.helper.math.ui.activity.ChatPaywallCallback
import com.garvevel.ai.homework.helper.math.ui.activity.ChatRetryCallback
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity

/**
 * Kind 12: shows a SolveHelper status on the crop screen (run on the UI thread). No network
 * offers a retry, a server failure offers a retry, and the server's limit closes the processing
 * dialog and shows the watch-ad / subscribe dialog. Progress and results need nothing here.
 */
class ActivityRunnable(
    private val kind: Int,
    private val status: String,
    private val activity: ScaleCropActivity
) : Runnable {
    override fun run() {
        if (kind != 12 || activity.isFinishing || activity.isDestroyed) return
        when (status) {
            "noNet" -> {
                activity.dismissLoadingDialog()
                NoNetDialog(false, ChatRetryCallback(activity))
                    .show(activity.supportFragmentManager, "")
            }
            "fail" -> {
                activity.dismissLoadingDialog()
                ServerErrorDialog(ChatPaywallCallback(activity))
                    .show(activity.supportFragmentManager, "")
            }
            "limit" -> {
                activity.dismissLoadingDialog()
                activity.showLoginDialog()
            }
        }
    }
}
