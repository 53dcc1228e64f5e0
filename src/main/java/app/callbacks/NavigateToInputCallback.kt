/*
 * When AI processing finishes and the main activity is not loading, opens the input screen with
 * the session's type, id, start message id and last question.
 */
package app.callbacks

import android.content.Intent
import app.api.SolveHelper
import app.dialog.AiProcessingDialog
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class NavigateToInputCallback(private val activity: MainActivity) :
    AiProcessingDialog.ProcessingFinishCallback {
    override fun call() {
        if (!activity.isLoading) {
            // Clears SolveHelper's shared pendingMessages before the input screen starts.
            SolveHelper.pendingMessages.clear()
            val intent = Intent(App.appContext, InputActivity::class.java).apply {
                putExtra("type", activity.type)
                putExtra("session", activity.sessionId)
                putExtra("msgId", activity.sessionStart)
                putExtra("question", activity.lastQuestion)
            }
            activity.startActivity(intent)
            // The loading dialog is dismissed after the new screen is requested; if the dialog is
            // null, nothing happens.
            activity.loadingDialog?.dismiss()
        }
    }
}
