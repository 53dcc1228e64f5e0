/*
 * Blocks scrolling on the main screen while an animation runs and allows it again 300 ms after the
 * animation ends, through a ClearFlagRunnable posted on mainHandler.
 */
package app.callbacks

import android.animation.Animator
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class MainActivityAnimatorListener(private val activity: MainActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        activity.scrollBlocked = true
    }

    override fun onAnimationEnd(animator: Animator) {
        activity.mainHandler.postDelayed(ClearFlagRunnable(activity), 300)
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
