/*
 * When a history row is clicked, logs the click and opens InputActivity for that record. The
 * intent carries the record's type and session, plus fromPage set to fromHistory.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.HistoryActivity
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import app.ads.AnalyticsTracker

class HistoryItemClickListener(
    private val type: String,
    private val session: String,
    private val historyActivity: HistoryActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsTracker.logEvent("user_click_history_record", null)
        
        val service =App.getContext()
        // The intent is built from the application context but started from historyActivity, so no
        // new-task flag is needed.
        val intent = Intent(service, InputActivity::class.java).apply {
            putExtra("type", this@HistoryItemClickListener.type)
            putExtra("session", session)
            putExtra("fromPage", "fromHistory")
        }
        historyActivity.startActivity(intent)
    }
}
