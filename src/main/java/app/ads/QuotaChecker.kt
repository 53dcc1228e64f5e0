package app.ads

import com.garvevel.ai.homework.helper.math.net.bean.LimitResponse
import com.google.gson.Gson

/**
 * The trial quota: the "trial" plan's limit from the stored limit config ("limitData") against
 * the use count the server last reported ("apiUseCount"). Without a trial limit there is no quota.
 */
object QuotaChecker {

    private fun trialLimit(): Int {
        val json = Prefs.getPrefs().getString("limitData", "")
        if (json.isNullOrEmpty()) return 0
        return try {
            Gson().fromJson(json, LimitResponse::class.java).data.limits
                .firstOrNull { it.plan == "trial" }?.limit ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    @JvmStatic
    fun hasQuota(): Boolean = Prefs.getPrefs().getInt("apiUseCount", 0) < trialLimit()

    @JvmStatic
    fun hasTrialQuota(): Boolean = hasQuota()
}
