/*
 * Applies each animation frame's value to one view, chosen by mode. Mode 0 scrolls MainActivity's
 * scroll view sideways, 1 sets its bottom panel's bottom margin, and any other mode scrolls
 * InputActivity vertically. The animator must produce Int values and the activity must match the
 * mode, or the casts throw.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class ScrollAnimatorUpdater(private val activity: BaseActivity, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val activity = activity as MainActivity
                val scrollValue = animation.animatedValue as Int
                activity.binding.scrollView.scrollX = scrollValue
            }
            1 -> {
                val activity = activity as MainActivity
                val currentMargin = animation.animatedValue as Int
                val params = activity.binding.bottomPanel.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = currentMargin
                // Assigning the params back makes the panel lay out again; changing the margin
                // alone would not be applied.
                activity.binding.bottomPanel.layoutParams = params
            }
            else -> {
                val activity = activity as InputActivity
                val scrollValue = animation.animatedValue as Int
                activity.binding.scroll.scrollY = scrollValue
            }
        }
    }
}
