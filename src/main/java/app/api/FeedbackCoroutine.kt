/*
 * Sends the user's feedback text, tagged with biz "feedback", together with the device info to the
 * feedback endpoint. The whole request is JSON-encoded into a single "request" parameter and
 * posted with an empty second map. Both the response and any error are ignored.
 */
package app.api

import app.device.Device
import app.device.ResponseValidator
import com.garvevel.ai.homework.helper.math.net.bean.FeedbackRequest

class FeedbackCoroutine(private val content: String) {
    suspend operator fun invoke() {
        try {
            val customParams = hashMapOf<String, Any>(
                "biz" to "feedback",
                "content" to content
            )

            val feedbackRequest = FeedbackRequest(Device.collectDeviceInfo(), customParams)
            val requestMap = hashMapOf("request" to gson.toJson(feedbackRequest))

            val response = ResponseValidator.postWithParams(
                "https://api.example/api/v1/feedback/commit",
                HashMap<String, String>(),
                requestMap
            )

        } catch (e: Throwable) {
        }
    }
}
