/*
 * Tip dialog shown in place of WatchAdDialog, carrying that dialog's callback. Close dismisses it,
 * and the watch-ad button goes to a shared click handler with mode 5. Showing it logs an event and
 * stores watchAdFirstTip as false in the set_tool preferences.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.ads.AnalyticsTracker
import app.base.BaseDialog
import com.garvevel.ai.homework.helper.math.App
import mob.solvix.ai.homework.helper.math.databinding.DialogWatchAdFirstTipBinding

class WatchAdFirstTipDialog @JvmOverloads constructor(val callback: WatchAdDialog.Callback? = null) :
    BaseDialog() {
    private lateinit var binding: DialogWatchAdFirstTipBinding

    override fun createView(): View {
        binding = DialogWatchAdFirstTipBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun bindListeners() {
        with(binding) {
            ivClose.setOnClickListener { dismiss() }
            rlSingleWatchAd.setOnClickListener(app.ui.listeners.ClickHandler(this@WatchAdFirstTipDialog, 5))
        }
    }

    /**
     * The event is logged on every show, though the flag write only matters the first time.
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    override fun onShow() {
        AnalyticsTracker.logEvent("trial_limit_popup_show")

        // The tip is shown only once
        val sp = App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        sp.edit().putBoolean("watchAdFirstTip", false).apply()
    }

    companion object {
        const val initialValue = 0
    }
}
