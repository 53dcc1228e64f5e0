/*
 * Starts a purchase for the product at the host's selected index. It splits the product's config
 * into base plan, offer and token IDs, and fetches the billing details only when none are cached
 * on the host yet.
 */
package app.callbacks

import androidx.appcompat.widget.n1_2
import app.ads.AppUtils
import app.ads.Buy
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity

class VipClickBuyCoroutine(private val hostActivity: VipActivity) {

    suspend fun run() {
        try {
            val product = hostActivity.products[hostActivity.selectedIndex]
            val config = VipActivity.splitConfig(hostActivity, product.code)
            val basePlanId = config[0]
            val offerId = config[1]
            val tokenId = config[2]
            if (hostActivity.billingResult == null) {
                hostActivity.billingResult = Buy.getGpProduct(product.code, false)
            }
            Buy.launchBillingFlow2(
                hostActivity,
                product.code,
                hostActivity.billingResult!!,
                basePlanId!!,
                offerId!!,
                tokenId
            )
        } catch (e: Throwable) {
            // Any failure, including an out-of-range index or a null base plan or offer ID
            // reaching !!, posts the "Product not found" runnable to the main handler.
            AppUtils.mainHandler.post(n1_2("Product not found", 14))
        }
    }
}
