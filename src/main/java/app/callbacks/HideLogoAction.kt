/*
 * Hides the splash logo 100 milliseconds later, and GONE also frees its layout space.
 */
package app.callbacks

import android.view.View
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import kotlinx.coroutines.delay

class HideLogoAction(private val activity: SplashActivity) {
    suspend fun run() {
        delay(100)
        activity.binding.logo?.visibility = View.GONE
    }
}
