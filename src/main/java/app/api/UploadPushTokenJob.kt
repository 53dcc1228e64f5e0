/*
 * Registers a push token with the backend, sending it with device info as a single-entry list
 * tagged with the firebase vendor and prod environment. Every failure is swallowed, so callers get
 * no signal of success.
 */
package app.api

import app.device.Device
import app.device.ResponseValidator
import com.garvevel.ai.homework.helper.math.net.bean.PushToken
import com.garvevel.ai.homework.helper.math.net.bean.UploadTokenRequest

suspend fun uploadPushToken(token: String) {
    val pushTokenArray = ArrayList<PushToken>()
    try {
        pushTokenArray.add(
            PushToken(
                token = token,
                vendor = "firebase",
                env = "prod",
            )
        )
    } catch (_: Throwable) {
        return
    }
    try {
        val deviceInfo = Device.collectDeviceInfo()
        val uploadTokenRequest = UploadTokenRequest(
            device = deviceInfo,
            pushTokenArray
        )
        // The response body is ignored.
        ResponseValidator.post(
            "https://solve.backend.example/api/v1/push/user/token/add",
            SolveHelper.gson.toJson(uploadTokenRequest)
        )
    } catch (_: Throwable) {
        return
    }

}
