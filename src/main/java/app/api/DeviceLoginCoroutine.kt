/*
 * Logs the device in with the server. When the answer's code is 0, it stores the returned uid as
 * "u_id" in the "set_tool" preferences and then refreshes the status and the usage count. A caller
 * may pass a prepared device profile; otherwise the current device info is collected. A non-zero
 * code does nothing, and any thrown error ends the call silently.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences
import app.device.Device
import app.device.ResponseValidator
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.DeviceLoginRequest
import com.garvevel.ai.homework.helper.math.net.bean.DeviceLoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceLoginCoroutine(private val deviceProfile: MutableMap<String, Any?>? = null) {
    suspend operator fun invoke()
    {
        try {
            var deviceInfoMap: MutableMap<String, Any?> = deviceProfile ?: Device.collectDeviceInfo()

            val deviceLoginRequest = DeviceLoginRequest(deviceInfoMap);
            val jsonRequest = gson.toJson(deviceLoginRequest)

            val response = ResponseValidator.post("https://api.example/api/v1/login/device", jsonRequest)
            val deviceLoginResponse = gson.fromJson(response, DeviceLoginResponse::class.java)

            if (deviceLoginResponse.code == 0)
            {
                var uId: String = deviceLoginResponse.data.user_info.uid

                val sharedPref: SharedPreferences =
                    App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE)

                sharedPref.edit().putString("u_id", uId).apply()

                // The status refresh runs on the IO dispatcher and is awaited, so this call
                // returns only after it finishes. StatusCoroutine also writes its own uid through
                // Prefs.
                withContext(Dispatchers.IO) {
                    StatusCoroutine().invoke()
                }

                // The usage count is launched in GlobalScope and not awaited. It can still be
                // running after this call returns, and cancelling the caller does not stop it.
                GlobalScope.launch(Dispatchers.IO) {
                    ApiUseCountCoroutine().invoke()
                }
            }
        } catch (e: Throwable) {
        }
    }
}
