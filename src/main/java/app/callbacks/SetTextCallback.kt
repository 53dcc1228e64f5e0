/*
 * Writes each text step produced by the typewriter animation into the main activity's tvTyping
 * view.
 */
package app.callbacks

import app.ads.TypewriterAnimator
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class SetTextCallback(private val activity: MainActivity) :
    TypewriterAnimator.TypewriterListener {
    override fun onTypedText(text: String) {
        activity.binding.tvTyping.text = text
    }
}
