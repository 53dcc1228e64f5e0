package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garvevel.ai.homework.helper.math.App

/**
 * Points App.currentActivity at an activity as soon as it is created, before it resumes;
 * ActivityLifecycleTracker keeps it on the resumed activity and clears it on destroy.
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

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
