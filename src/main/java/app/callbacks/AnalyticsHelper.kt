/*
 * Groups small analytics helpers with a task listener. statusName maps a code to a label, logEvent
 * joins its parts into one event name, and putEventParams fills a map. onComplete hands a
 * successful task's result to InputActivity.pushToken in a coroutine.
 */
package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ads.AnalyticsTracker

class AnalyticsHelper : OnCompleteListener<Any> {

    companion object {
        @JvmStatic
        fun statusName(i: Int): String {
            // Any code outside 1 to 3 gives the literal text null.
            return when (i) {
                1 -> "OK"
                2 -> "BAD_CONFIG"
                3 -> "AUTH_ERROR"
                else -> "null"
            }
        }

        @JvmStatic
        fun logEvent(value: String, separator: Char, s: String, status: String, attr: Map<String, Any>?) {
            // No separator goes between s and status, so a, '_', b and OK give a_bOK.
            AnalyticsTracker.logEvent(value + separator + s + status, attr)
        }

        @JvmStatic
        fun putEventParams(status: Int, attr: HashMap<String, Any>, method: String, access: Int, url: String, id: Int, packageName: String, from: Int, platform: String) {
            // Each name argument is used as a key for the number passed beside it, and an existing
            // key is overwritten.
            attr[method] = status
            attr[url] = access
            attr[packageName] = id
            attr[platform] = from
        }
    }

    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // A failed task is ignored. A successful result must be a String or null, or the cast
            // throws.
            val token = task.result as String?
            GlobalScope.launch {
                InputActivity.pushToken(token)
            }
        }
    }
}
