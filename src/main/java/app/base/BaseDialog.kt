package app.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs: the subclass builds its view in createView, wires it in
 * bindListeners and does its per-show work (analytics, layout) in onShow. The window is full
 * width with a transparent background, and back or an outside tap cancel it only when
 * isCancelable() is true.
 */
abstract class BaseDialog : DialogFragment() {

    abstract fun createView(): View

    open fun bindListeners() {}

    open fun onShow() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return createView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCancelable(isCancelable)
            it.setCanceledOnTouchOutside(isCancelable)
            it.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
        onShow()
    }
}
