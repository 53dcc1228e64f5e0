/*
 * Picks the splash screen's next step from the guide1Show flag in the set_tool preferences. When
 * the flag is set, it makes the timed choice between the ad and the next screen.
 */
package app.callbacks

import android.content.Context
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import kotlinx.coroutines.delay

class GuideRouteAction(private val activity: SplashActivity) {
    suspend fun run() {
        val fullscreenPref = App.getContext().getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        val guide1Shown = fullscreenPref.getBoolean("guide1Show", false)

        // Without the guide flag, move on at once.
        if (!guide1Shown) {
            activity.goNext()
            return
        }
        
        // From here on it matches DelayedRouteAction: wait, then show the ad or go next.
        delay(1500)
        
        if (activity.adLoaded) {
            activity.showAppOpenAd()
        } else {
            activity.goNext()
        }
    }
}
