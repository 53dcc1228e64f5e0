/*
 * Asks the server for this device's usage limits, adds up the count of every limit whose plan is
 * "trial", and saves the total as "apiUseCount" in the "set_tool" preferences. If the post or the
 * parse fails, it returns early without writing anything.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences
import app.device.Device
import app.device.ResponseValidator
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.ApiRequest
import com.garvevel.ai.homework.helper.math.net.bean.CanUseResponse
import com.garvevel.ai.homework.helper.math.net.bean.CanUseResponseLimit

class ApiUseCountCoroutine {
    suspend operator fun invoke() {
        var apiCount = 0
        val apiUrl = "https://api.example/api/v1/api/limit/query"
        val jsonRequest = gson.toJson(ApiRequest(Device.collectDeviceInfo(), "chat_solve"))

        // A failed request or an unreadable answer keeps the stored count.
        val responseBody = try { ResponseValidator.post(apiUrl, jsonRequest) } catch (e: Throwable) { return }
        var countResponse = try { gson.fromJson(responseBody, CanUseResponse::class.java) } catch (e: Throwable) { return }

        // If reading the limits throws, the sum gathered so far is still written below, even if
        // that sum is 0.
        try {
            val limits: List<CanUseResponseLimit> = countResponse.data.limits
            limits.forEachIndexed { _, limit ->
                if (limit.plan == "trial") {
                    // For example, limits of trial 3, trial 2 and paid 10 store 5.
                    apiCount += limit.count
                }
            }
        } catch (e: Throwable) {
        }
        val sharedPref: SharedPreferences =
            App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        sharedPref.edit().putInt("apiUseCount", apiCount).apply()
    }
}
