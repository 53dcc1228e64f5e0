/*
 * Sends each logEvent call to Firebase Analytics, with the params as a Bundle, and to a saved
 * EventDb row holding a JSON EventBean. Each step has its own catch-all, so a Firebase failure
 * still lets the row be saved, and no exception reaches the caller.
 */
package app.ads

import android.os.Bundle
import android.os.SystemClock
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.db.EventBean
import com.garvevel.ai.homework.helper.math.db.EventDb
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

/**
 * Logs each event to Firebase Analytics and queues it as an EventDb row, which
 * EventSyncScheduler uploads in batches.
 */
object AnalyticsTracker {

    private val gson = Gson()

    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(App.context) }

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?>? = null) {
        try {
            val bundle = params?.let { map ->
                Bundle().apply {
                    for ((k, v) in map) {
                        // Int, Long and Double keep their type, and a Float is widened to Double.
                        // Anything else, Boolean included, goes as its toString, so true becomes
                        // "true".
                        when (v) {
                            null -> {}
                            is Int -> putInt(k, v)
                            is Long -> putLong(k, v)
                            is Double -> putDouble(k, v)
                            is Float -> putDouble(k, v.toDouble())
                            is Boolean -> putString(k, v.toString())
                            else -> putString(k, v.toString())
                        }
                    }
                }
            }
            firebaseAnalytics.logEvent(name, bundle)
        } catch (_: Throwable) {
        }
        try {
            val bean = EventBean()
            bean.event_code = name
            bean.ts = System.currentTimeMillis()
            // Elapsed realtime is stored beside the wall clock because it does not jump when the
            // device clock is changed.
            bean.ets = SystemClock.elapsedRealtime()
            bean.extra = if (params.isNullOrEmpty()) "" else gson.toJson(params)
            val row = EventDb()
            row.event = gson.toJson(bean)
            row.save()
        } catch (_: Throwable) {
        }
    }
}
