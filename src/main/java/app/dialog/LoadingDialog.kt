/*
 * Shows a single modal loading dialog whose text comes from a shared companion field. show()
 * dismisses any dialog still held in instance, sets the message and shows a fresh dialog, whose
 * onShow then copies the message into the layout.
 */
package app.dialog

import android.view.View
import app.base.BaseDialog
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import mob.solvix.ai.homework.helper.math.databinding.DialogLoadingBinding

class LoadingDialog : BaseDialog() {
    private lateinit var binding: DialogLoadingBinding

    override fun createView(): View {
        binding = DialogLoadingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Relies on createView having set binding first, otherwise the lateinit read throws.
     */
    override fun onShow() {
        binding.tvMsg.text = message
    }

    companion object {
        var instance: LoadingDialog? = null
        private var message: String = ""

        @JvmStatic
        fun show(activity: BaseActivity?) {
            if (activity != null) {
                // Only one loading dialog is shown at a time
                if (instance != null) {
                    instance!!.dismiss()
                }

                instance = null

                message = "Processing"

                instance = LoadingDialog()
                instance!!.show(activity.getSupportFragmentManager(), "")
            }
        }
    }
}
