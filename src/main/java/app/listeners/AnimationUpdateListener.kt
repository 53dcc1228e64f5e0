/*
 * One ValueAnimator update listener serves several screens and drawables, and kind decides how
 * target is cast and which property takes each frame's animated value. Kind 0 either redraws a
 * d0_2 drawable or passes a value read from it to its p, and kind 1 sets alpha on an f8.e_2
 * delegate. Kinds 2 and 4 and every other kind scale a button evenly. Kind 3 moves a bottom
 * margin, so its animator must produce Int values while the other casting kinds need Float.
 */
package app.listeners

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.garvevel.ai.homework.helper.math.ui.activity.GuideActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionCameraActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionNotiActivity
import app.listeners.a_2
import app.listeners.d0_2

/**
 * kind must agree with the runtime type of target: 0 d0_2, 1 f8.e_2, 2 GuideActivity, 3
 * MainActivity, 4 PermissionCameraActivity, anything else PermissionNotiActivity; a mismatch
 * throws ClassCastException at the cast.
 */
class AnimationUpdateListener(private val target: Any, private val kind: Int): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val drawable = target as d0_2
                val valueAnimation = drawable.K
                // A null K counts as AUTOMATIC, so only an explicit ENABLED takes the
                // invalidateSelf path.
                val shouldAnimate = valueAnimation ?: a_2.AUTOMATIC
                if (shouldAnimate == a_2.ENABLED) {
                    target.invalidateSelf()
                } else {
                    // Otherwise the value from b.e() is passed to t on p, and a null p skips that
                    // frame.
                    val lottieDrawable = target.p
                    if (lottieDrawable != null) {
                        lottieDrawable.t(drawable.b.e())
                    }
                }
            }
            1 -> {
                val delegate = target as f8.e_2
                // The cast requires a ValueAnimator built with Float values, so an Int animator
                // throws here on the first frame.
                val alpha = animation.animatedValue as Float
                delegate.d.apply { setAlpha(alpha) }
            }
            2 -> {
                val activity = target as GuideActivity
                val default = GuideActivity.DEFAULT_VALUE
                // The same value goes to both axes for uniform scaling; a null binding.tvContinue2 skips the
                // update.
                val value = animation.animatedValue as Float
                activity.binding.tvContinue2?.scaleX = value
                activity.binding.tvContinue2?.scaleY = value
            }
            3 -> {
                val activity = target as MainActivity
                val requestCode = MainActivity.requestCode
                val linearLayout = activity.binding.bottomView
                val layoutParams = linearLayout.layoutParams
                // The animated Int is used directly as the bottom margin in pixels, so for example
                // a value of 120 gives a 120px margin.
                val value = animation.animatedValue as Int
                (layoutParams as LinearLayout.LayoutParams).run {
                    bottomMargin = value
                }
                // Reassigning layoutParams makes the view request a layout, so the changed margin
                // is applied on this frame.
                activity.binding.bottomView.layoutParams = layoutParams
            }
            4 -> {
                val animatorListener = target as PermissionCameraActivity
                val default = PermissionCameraActivity.DEFAULT_VALUE
                val value = animation.animatedValue as Float
                // binding.tvAllow is non-null here, so unlike kind 2 each frame always scales it.
                animatorListener.binding.tvAllow.scaleX = value
                animatorListener.binding.tvAllow.scaleY = value
            }
            else -> {
                val animatorListener = target as PermissionNotiActivity
                val default = PermissionNotiActivity.DEFAULT_VALUE
                val value = animation.animatedValue as Float
                animatorListener.binding.tvAllow.scaleX = value
                animatorListener.binding.tvAllow.scaleY = value
            }
        }
    }

}
