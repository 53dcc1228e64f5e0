/*
 * On click, loads the History row with this id, parses its msg with AnswerParser and copies the
 * result to the clipboard.
 */
package app.callbacks

import android.view.View
import app.ads.AnalyticsTracker
import app.ads.AnswerParser
import app.ads.AppUtils
import com.garvevel.ai.homework.helper.math.db.History
import org.litepal.LitePal

class CopyMessageClickListener(private val historyId: Long) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.logEvent("user_click_copy", null)
        val h = AnswerParser.parse(
            LitePal.where("id=?", historyId.toString()).find(History::class.java)[0].msg
        )
        AppUtils.copyText(
            StringBuilder().let {
                // With no answer, only the prose is copied; otherwise the answer and prose are
                // joined by a blank line, as in "x = 2\n\nBecause...".
                if (h.answer.isNullOrEmpty()) it.append(h.prose)
                else it.append(h.answer).append("\n\n").append(h.prose)
                it.toString()
            }
        )
    }
}
