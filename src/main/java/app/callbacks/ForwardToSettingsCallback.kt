package app.callbacks

import binding.LanguageBinding
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import permission.ForwardListener

class ForwardToSettingsCallback(private val activity: MainActivity) : ForwardListener {

    /**
     * When the permission flow forwards to settings, this only sets the activity's animating flag.
     */
    override fun onForwardToSettings(binding: LanguageBinding, list: ArrayList<String>) {
        println("qglog onForwardToSettings")
        activity.isAnimating = true
    }
}
