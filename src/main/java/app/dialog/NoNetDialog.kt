/*
 * Modal no-network dialog whose retry button hands the dialog itself to a shared click listener,
 * and which logs an analytics event every time it is shown.
 */
package app.dialog

import android.view.View
import app.ads.AnalyticsTracker
import app.base.BaseDialog
import mob.solvix.ai.homework.helper.math.databinding.DialogNoNetBinding

class NoNetDialog(
    private val cancelable: Boolean = false,
    val callback: Callback? = null
) : BaseDialog() {
    private lateinit var binding: DialogNoNetBinding

    /**
     * Reports the constructor flag, so by default the dialog counts as not cancelable.
     */
    override fun isCancelable(): Boolean {
        return cancelable
    }

    override fun createView(): View {
        binding = DialogNoNetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun bindListeners() {
        with(binding) {
            // Retry closes the dialog, then runs the callback (if any).
            tvTry.setOnClickListener(app.callbacks.NavigationClickListener(this@NoNetDialog, 7))
        }
    }

    override fun onShow() {
        AnalyticsTracker.logEvent("no_connect_popup_show")
    }

    /**
     * Implemented by the caller and kept in the public callback field, where the retry listener
     * can reach it through the dialog.
     */
    interface Callback {
        fun onRetry()
    }
}
