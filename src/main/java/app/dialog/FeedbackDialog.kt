/*
 * Shows a feedback input dialog: createView wraps the input field and its cancel and confirm
 * buttons in a DialogInputBinding, bindListeners attaches the button handlers, and onShow
 * schedules a task for the input field and logs the show event. FeedbackSubmitCoroutine runs
 * FeedbackCoroutine for a given string off the main thread.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.api.FeedbackCoroutine
import app.base.BaseDialog
import app.callbacks.DialogActionClickListener
import app.databinding.DialogInputBinding
import app.ui.listeners.ClickHandler

import mob.solvix.ai.homework.helper.math.R

class FeedbackDialog(val cancelable : Boolean = false) : BaseDialog() {
    lateinit var binding: DialogInputBinding

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_feedback, null, false)
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val etInput = ViewBindings.findChildViewById<EditText>(view, R.id.etInput) ?: missing(R.id.etInput)
        val tvCancel = ViewBindings.findChildViewById<TextView>(view, R.id.tvCancel) ?: missing(R.id.tvCancel)
        val tvConfirm = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirm) ?: missing(R.id.tvConfirm)

        // Fields map in order: firstView is the input, secondView cancel, thirdView confirm;
        // bindListeners and onShow rely on this order through casts.
        binding = DialogInputBinding(view as RelativeLayout,
            etInput,
            tvCancel,
            tvConfirm,
            2)

        return binding.root
    }

    override fun bindListeners() {
        (binding.secondView as TextView).setOnClickListener(DialogActionClickListener(this, 4))

        (binding.thirdView as TextView).setOnClickListener(ClickHandler(this, 3))
    }

    override fun onShow() {
        // The task built from the input field runs 200 ms after show on the main handler.
        AppUtils.mainHandler.postDelayed(androidx.activity.i_2(binding.firstView as EditText, 13), 200)

        AnalyticsTracker.logEvent("feedback_popup_show", null)
    }

    // Coroutine started when feedback is confirmed; runs FeedbackCoroutine for the input on the IO dispatcher.
    class FeedbackSubmitCoroutine(private val input : String) {

        suspend fun submitFeedback() {
            // withContext suspends the caller until FeedbackCoroutine returns on the IO
            // dispatcher.
            withContext(Dispatchers.IO) { FeedbackCoroutine(input)() }
        }
    }

    companion object {
        const val defaultValue = 0
        const val initialValue = defaultValue
    }
}
