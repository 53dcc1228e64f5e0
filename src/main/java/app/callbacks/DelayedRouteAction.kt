/*
 * After a 1.5 second pause, shows the splash app-open ad if one has loaded, or else goes to the
 * next screen.
 */
package app.callbacks

import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import kotlinx.coroutines.delay

class DelayedRouteAction(private val activity: SplashActivity) {
    suspend fun run() {
        
        delay(1500)
        
        if (activity.adLoaded) {
            activity.showAppOpenAd()
        } else {
            activity.goNext()
        }
    }
}
