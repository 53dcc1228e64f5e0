package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garvevel.ai.homework.helper.math.App

/**
 * Keeps App.currentActivity on the activity in front; ActivityLifecycleTracker clears it when that
 * activity is destroyed.
 */
class ForegroundTracker private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmField
        val instance = ForegroundTracker()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        App.currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        App.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
