/*
 * Fetches the device's status list. On code 0 it stores the uid and sets two Prefs flags: "v" for
 * whether the "vip" entry has a non-zero status, and "inTrial" from the trial field of that
 * entry's last product. Both flags are reset to false first, so they stay false when there is no
 * vip entry or its extra data can't be read. Every thrown error is swallowed.
 */
package app.api

import app.ads.Prefs
import app.device.Device
import app.device.ResponseValidator
import com.garvevel.ai.homework.helper.math.net.bean.JustDevice
import com.garvevel.ai.homework.helper.math.net.bean.StatusResponse
import com.garvevel.ai.homework.helper.math.net.bean.UserStatusInfo
import org.json.JSONObject

class StatusCoroutine {
    suspend operator fun invoke() {
        try {
            val statusUrl = "https://api.example/api/v1/status/list"
            val jsonRequest = gson.toJson(JustDevice(Device.collectDeviceInfo()))

            val responseBody = ResponseValidator.post(statusUrl, jsonRequest)
            val statusResponse = gson.fromJson(responseBody, StatusResponse::class.java)

            if (statusResponse.code == 0) {

                var uId: String = statusResponse.data.user_info.uid

                Prefs.getPrefs().edit().putString("u_id", uId).apply()
                //Set prefs default is false
                Prefs.getPrefs().edit().putBoolean("v", false).apply()
                Prefs.getPrefs().edit().putBoolean("inTrial", false).apply()

                var userStatusInfos: Collection<UserStatusInfo>? =
                    statusResponse.data.user_status_infos
                // A null or empty list skips the loop, leaving both flags false.
                if (userStatusInfos?.isNotEmpty() == true) {
                    // If several entries are named "vip", the last one processed wins, since each
                    // overwrites the flags.
                    userStatusInfos.forEachIndexed { _, userStatusInfo ->
                        if (userStatusInfo.name == "vip") {
                            //Set prefs
                            Prefs.getPrefs().edit().putBoolean("v", userStatusInfo.status != 0)
                                .apply()

                            //Check whether the last product is a trial
                            try {
                                // extra is parsed as a JSON string. For example, products
                                // [{"trial":true},{"trial":false}] give inTrial false, because
                                // only the last element counts. An empty array or a missing key
                                // throws and leaves inTrial unchanged.
                                val products =
                                    JSONObject(userStatusInfo.extra).getJSONArray("products")
                                Prefs.getPrefs().edit()
                                    .putBoolean("inTrial", products.get(products.length() - 1)
                                        .let { it as JSONObject }.getBoolean("trial")
                                    ).apply()
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }
}
