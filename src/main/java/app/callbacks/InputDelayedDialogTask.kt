/*
 * As a Runnable, removes the input screen's rating layout, then uses count to choose between an
 * in-app feedback dialog and the store rating page; for example, count 3 gives the dialog.
 */
package app.callbacks

import app.ads.AppUtils
import app.dialog.FeedbackDialog
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity

class InputDelayedDialogTask(
    private val host: InputActivity,
    private val count: Int
) : Runnable {
    override fun run() {
        host.removeRateLayout()
        // Below four, ask for feedback in the app
        if (count < 4) {
            FeedbackDialog().show(host.supportFragmentManager, "")
        } else {
            AppUtils.openStoreRating()
        }
    }
}
