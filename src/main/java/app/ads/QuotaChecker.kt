package app.ads

import com.garvevel.ai.homework.helper.math.net.bean.LimitResponse
import com.google.gson.Gson

/**
 * The trial quota: the summed limits of the "trial" plans in the stored limit config ("limitData")
 * against the use count the server last reported ("apiUseCount", also summed over the trial plans).
 * Without a trial limit there is no quota.
 */
object QuotaChecker {

    private fun trialLimit(): Int {
        val json = Prefs.getPrefs().getString("limitData", "")
        if (json.isNullOrEmpty()) return 0
        return try {
            Gson().fromJson(json, LimitResponse::class.java).data.limits
                .filter { it.plan == "trial" }.sumOf { it.limit }
        } catch (e: Throwable) {
            0
        }
    }

    @JvmStatic
    fun hasQuota(): Boolean = Prefs.getPrefs().getInt("apiUseCount", 0) < trialLimit()

    @JvmStatic
    fun hasTrialQuota(): Boolean = hasQuota()
}
