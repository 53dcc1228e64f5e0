/*
 * Chooses between the direct and the limited ask path from flags in the "set_tool" preferences.
 * Without "v" the limited path is always taken; with "v" it is taken only when "inTrial" is set
 * and QuotaChecker reports no quota.
 */
package app.callbacks

import app.ads.QuotaChecker
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class MainAskCoroutine(private val host: MainActivity) {
    fun run() {
        val preferences = App.context.getSharedPreferences("set_tool", 0)
        if (preferences.getBoolean("v", false)) {
            val trialPreferences = App.context.getSharedPreferences("set_tool", 0)
            // A trial without remaining quota takes the limited path
            if (trialPreferences.getBoolean("inTrial", false) && !QuotaChecker.hasQuota()) {
                MainActivity.askLimited(host)
            } else {
                MainActivity.askDirectly(host)
            }
        } else {
            MainActivity.askLimited(host)
        }
    }
}
