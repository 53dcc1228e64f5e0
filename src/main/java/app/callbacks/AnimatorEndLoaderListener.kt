/*
 * When an animation ends, starts the typewriter animation, whose typed text SetTextCallback writes
 * into the main activity; start, cancel and repeat events are ignored.
 */
package app.callbacks

import android.animation.Animator
import app.ads.TypewriterAnimator
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class AnimatorEndLoaderListener(private val activity: MainActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        TypewriterAnimator.start(SetTextCallback(activity))
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
