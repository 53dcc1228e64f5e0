package com.garvevel.ai.homework.helper.math

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.adjust.sdk.Adjust

/**
 * Forwards resume and pause to Adjust for session tracking and stores the resumed activity in
 * App.currentActivity until that activity is destroyed.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        App.currentActivity = activity
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (App.currentActivity === activity) App.currentActivity = null
    }

    override fun onActivityStarted(activity: Activity) {
    }
}
