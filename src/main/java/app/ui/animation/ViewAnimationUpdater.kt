/*
 * Applies each animation frame either to a b_2 view or to MainActivity's container width, chosen
 * by tag.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.KeyEvent
import com.google.android.exoplayer2.ui.b_2
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class ViewAnimationUpdater(
    private val target: KeyEvent.Callback,
    private val tag: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Tag 0 needs a b_2 target and Float values; any other tag needs a MainActivity and Int
        // values, or the casts throw.
        when (tag) {
            0 -> {
                val view = target as b_2
                view.E = animator.animatedValue as Float
                view.invalidate(view.a)
            }

            else -> {
                val activity = target as MainActivity
                val tag = MainActivity.requestCode
                val newWidth = (animator.animatedValue as Int)
                val lp = activity.binding.container.layoutParams
                lp.width = newWidth
                // Reassigning layoutParams makes the container lay out again with the new width.
                activity.binding.container.layoutParams = lp
            }
        }
    }
}
