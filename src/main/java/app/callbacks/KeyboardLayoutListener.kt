/*
 * On each global layout, compares the window's visible frame height with a baseline kept on the
 * activity (count or pendingMode). It sets the input bar's bottom margin to the difference,
 * lifting the bar by the height the keyboard covers.
 */
package app.callbacks

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

/**
 * Keeps the bottom input bar above the soft keyboard; [widget] 0 is the input screen, any other value the main screen.
 * The first layout pass records the full visible height.
 */
class KeyboardLayoutListener(
    private val host: BaseActivity,
    private val widget: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (widget) {
            0 -> {
                val activity = host as InputActivity
                val rect = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                if (activity.count == 0) {
                    activity.count = rect.height()
                    return
                }
                val bar = activity.binding.bottomBar
                val params = bar.layoutParams as RelativeLayout.LayoutParams
                val old = params.bottomMargin
                if (activity.count == rect.height()) {
                    params.bottomMargin = 0
                } else {
                    // Example: a baseline of 1800 and a visible height of 1100 with the keyboard
                    // open give a margin of 700; with the keyboard closed the heights match and
                    // the margin returns to 0.
                    params.bottomMargin = activity.count - rect.height()
                }
                // The params are reassigned only when the margin changed, because setting layout
                // params requests a new layout, which would fire this listener again.
                if (params.bottomMargin != old) activity.binding.bottomBar.layoutParams = params
            }
            else -> {
                val activity = host as MainActivity
                val rect = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                // Unlike the input screen, the first pass here does not return early; the else-if
                // simply skips the adjustment, and a hidden input bar is left untouched.
                if (activity.pendingMode == 0) {
                    activity.pendingMode = rect.height()
                } else if (activity.binding.inputBar.visibility == View.VISIBLE) {
                    val params = activity.binding.inputBar.layoutParams as RelativeLayout.LayoutParams
                    val old = params.bottomMargin
                    if (activity.pendingMode == rect.height()) {
                        params.bottomMargin = 0
                    } else {
                        params.bottomMargin = activity.pendingMode - rect.height()
                    }
                    if (params.bottomMargin != old) activity.binding.inputBar.layoutParams = params
                }
            }
        }
    }

}
