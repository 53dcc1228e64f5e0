/*
 * Asks the backend to verify a purchase token for a product, returning true only when the JSON
 * reply has code 0. Network errors, unparsable replies or a missing code field all yield false.
 */
package app.api

import app.device.Device
import app.device.ResponseValidator
import com.garvevel.ai.homework.helper.math.net.bean.VerifyRequest
import org.json.JSONObject

suspend fun verifyPurchase(productid:String,token: String): Boolean {
    return try {
        val deviceInfo = Device.collectDeviceInfo()
        val verifyRequest = VerifyRequest(
            device = deviceInfo,
            method = "google",
            product_code = productid,
            receipt = token
        )
        val result = ResponseValidator.post("https://solve.backend.example/api/v1/product/order/verify", SolveHelper.gson.toJson(verifyRequest))
        val jsonObject = JSONObject(result)
        jsonObject.getInt("code") == 0
    } catch (_:Throwable) {
        false
    }
}
