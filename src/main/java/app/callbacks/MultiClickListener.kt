/*
 * One click listener whose kind picks both the action and how first and second are read. Kind 0
 * deletes a session's history and refreshes the list, kind 1 sets four stars, and any other kind
 * reports a chosen language. Arguments of the wrong type for the kind make the casts throw.
 */
package app.callbacks

import android.view.View
import com.garvevel.ai.homework.helper.math.db.History
import com.garvevel.ai.homework.helper.math.ui.activity.HistoryActivity
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import app.databinding.RateBottomBinding
import app.dialog.LanguageDialog
import org.litepal.LitePal
import app.ads.AnalyticsTracker
import app.ads.HistoryRepository

class MultiClickListener(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val session = first as String
                val activity = second as HistoryActivity
                // Deleting before the reload means the refreshed list no longer holds this
                // session.
                LitePal.deleteAll(History::class.java, "session=?", session)
                activity.adapter.setData(HistoryRepository.getAllHistories())
            }
            1 -> {
                val activity = first as InputActivity
                val rateBinding = second as RateBottomBinding
                activity.updateStars(rateBinding, 4)
            }
            else -> {
                val dialog = second as LanguageDialog
                val language = first as String
                AnalyticsTracker.logEvent("user_click_language", null)
                dialog.listener?.onLanguageSelected(language)
                dialog.dismiss()
            }
        }
    }

    /**
     * Puts the language first and the dialog second, matching the order the else branch reads
     * them.
     */
    constructor(dialog: LanguageDialog, language: String) : this(2, language, dialog)
}
