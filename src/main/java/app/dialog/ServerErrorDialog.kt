package app.dialog

import android.view.View
import app.ads.AnalyticsTracker
import app.base.BaseDialog
import mob.solvix.ai.homework.helper.math.databinding.DialogServerFailBinding

/**
 * Server-failure dialog with a retry action. Retry closes the dialog, and a null callback
 * makes the tap do nothing more.
 */
class ServerErrorDialog(val callback: Callback? = null) : BaseDialog() {
    private lateinit var binding: DialogServerFailBinding

    override fun createView(): View {
        binding = DialogServerFailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun bindListeners() {
        with(binding) {
            tvTry.setOnClickListener(app.callbacks.NavigationClickListener(this@ServerErrorDialog, 9))
        }
    }

    override fun onShow() {
        AnalyticsTracker.logEvent("service_error_popup_show")
    }

    interface Callback {
        fun onRetry()
    }
}
