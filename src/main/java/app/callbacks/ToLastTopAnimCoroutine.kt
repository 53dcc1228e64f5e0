/*
 * Waits one second, then animates an int from lastTopIntRef to endRef's value as read after the
 * wait, over one second with easing, passing frames to ScrollAnimatorUpdater with 2.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun InputActivity.toLastTopAnim(lastTopIntRef: Int, endRef: Ref.IntRef) {
    delay(1000)
    ValueAnimator.ofInt(lastTopIntRef, endRef.element).apply {
        duration = 1000
        addUpdateListener(ScrollAnimatorUpdater(this@toLastTopAnim, 2))
        interpolator = AccelerateDecelerateInterpolator()
    }.start()
}
