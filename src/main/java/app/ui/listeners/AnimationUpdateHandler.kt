/*
 * Copies a ValueAnimator's current Float value onto a view on each frame. kind 0 scales a
 * ScaleTarget's view on both axes, 1 sets an AlphaTarget's view alpha, and any other value scales
 * the VipActivity buy button.
 */
package app.ui.listeners

import android.animation.ValueAnimator
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity

class  AnimationUpdateHandler(val target: Any, val kind:Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // kind selects which target the animated value is applied to
        when(kind){
            0->{
                val target = target as ScaleTarget
                // The cast assumes a float-valued animator; an int animator would throw
                // ClassCastException.
                val scale = animator.animatedValue as Float
                target.view.scaleX = scale
                target.view.scaleY = scale
            }
            1->{
                val target = target as AlphaTarget
                target.view.alpha = animator.animatedValue as Float
            }
            else->{
                val target = target as VipActivity
                val indexRight = VipActivity.DEFAULT_INDEX
                val animatorRight1 = animator.animatedValue as Float
                target.binding.tvBuy.scaleX = animatorRight1
                target.binding.tvBuy.scaleY = animatorRight1
            }
        }

    }
}
