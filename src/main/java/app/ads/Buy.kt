/*
 * Sells and verifies products through the Play Billing client and works out the prices shown for
 * them. Product setup is read as JSON from preferences under key "p". initCodeFormatPriceMap
 * queries billing for each primary product and fills two price caches, which getFormatPrice and
 * getOriginPrice read and refill when a price is missing. launchBillingFlow2 records productId and
 * productType and opens the purchase screen. Billing then calls onPurchasesUpdated, which passes
 * each purchase to handlePurchase; that checks it with the server through confirmFromServer,
 * stores the result as flag "v", and acknowledges or consumes the purchase, so billingClient must
 * be assigned before any of these run.
 */
package app.ads

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.google.gson.Gson
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.ProductItem
import com.garvevel.ai.homework.helper.math.net.bean.ProductListResponse
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.SolveHelper

/**
 * One shared instance that is also the billing listener, so productId, productType, listener and
 * both caches are shared by every caller.
 */
object Buy : PurchasesUpdatedListener {

    interface BuyListener {
        fun onPurchaseSuccess()
        fun onPurchaseFailure()
        fun hideLoading()
        fun showLoading()
    }

    /**
     * Every callback is made with ?., so while this is null the results are dropped.
     */
    var listener: BuyListener? = null;
    val instance: Buy get() = this
    /**
     * Any method that uses this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Set by launchBillingFlow2 to the type of the product being bought; handlePurchase uses it to
     * choose between acknowledging and consuming.
     */
    var productType = BillingClient.ProductType.SUBS // SUBS "subs" INAPP "inapp"
    /**
     * Holds the token argument of the last launchBillingFlow2 call; confirmFromServer sends it
     * together with the purchase token.
     */
    private var productId: String = "" // 商品ID

    // 商品id_价格
    private val formatPriceMap = HashMap<String, String>()
    // 商品id_原始价格
    private val originPriceMap = HashMap<String, String>()

    /**
     * Works only on purchases in the PURCHASED state. If the client is not ready or the server
     * rejects the purchase, it returns without calling the listener, so the screen gets neither
     * success nor failure.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        // 只处理已支付的订单
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        if(!billingClient.isReady){
            return;
        }
        // 服务端验证
        val token = purchase.purchaseToken
        val confirm = confirmFromServer(token);
        if (!confirm) {
            return;
        }

        // The choice follows the last launched flow's productType, not a type read from the
        // purchase itself.
        if(productType == BillingClient.ProductType.SUBS){
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build();
            // The callbacks are empty, so onPurchaseSuccess below runs without waiting for the
            // acknowledge or consume result.
            billingClient.acknowledgePurchase(params){
            }
        } else if (productType == BillingClient.ProductType.INAPP){
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build();
            billingClient.consumeAsync(params){ _, _ ->
            }
        }
        listener?.onPurchaseSuccess()
    }

    /**
     * The "v" flag is cleared before anything else, so a true value from an earlier purchase
     * cannot outlast a new billing result.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // 重置验证结果，服务端验证后会写入新的结果
        App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE).edit()
            .putBoolean("v", false).apply()

        purchases?.forEach {
        }

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            // Runs on Main and handles purchases one after another, because each handlePurchase
            // suspends on the server check.
            GlobalScope.launch(Dispatchers.Main) {
                purchases.forEach { purchase ->
                    handlePurchase(purchase)
                }
            }
        } else if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            // 用户取消时不处理，其他失败结果通知界面
            AppUtils.mainHandler.post {
                // Reached for every non-OK code except USER_CANCELED, and also for OK with a null
                // or empty list.
                listener?.onPurchaseFailure();
            }
        }
    }

    /**
     * Shows loading, makes the network call on the IO dispatcher, then hides loading and saves the
     * boolean as "v" before returning it.
     */
    suspend fun confirmFromServer(token: String): Boolean {
        listener?.showLoading();
        val result = withContext(Dispatchers.IO) {
            SolveHelper.verifyPurchase(productId, token)
        }

        listener?.hideLoading();

        App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE).edit()
            .putBoolean(
                "v", result
            )
            .apply()

        return result;
    }

    // Fetches the product list again, which also refills the price maps.
    suspend fun queryProducts() = SolveHelper.fetchProductList()

    /**
     * 根据商品id获取折算后的显示价格
     */
    suspend fun getFormatPrice(code: String): String {
        // A price counts as missing when the key is absent or its value is empty. A miss rebuilds
        // the map for all primary products, and if the code is still absent the result is "".
        val price = formatPriceMap[code]
        if(!(formatPriceMap.containsKey(code) && !price.isNullOrEmpty())){
            initCodeFormatPriceMap();
        }

        return try {
            formatPriceMap[code] ?: ""
        } catch (ex: Throwable) {
            ""
        }
    }

    /**
     * 根据商品id获取原始价格
     */
    suspend fun getOriginPrice(code: String): String {

        // originPriceMap is filled as a side effect of applyPriceRule, so a miss here also
        // triggers the full refill.
        val price = originPriceMap[code]
        if(!(originPriceMap.containsKey(code) && !price.isNullOrEmpty())){
            initCodeFormatPriceMap();
        }

        return try {
            originPriceMap[code] ?: ""
        } catch (ex: Throwable) {
            ""
        }
    }

    /**
     * productCode：商品id（格式 商品id@basePlanId#offerId）
     * isInApp: 是否为一次性商品（否则为订阅商品）
     * 根据商品id获取商品信息
     */
    suspend fun getGpProduct(productCode: String, isInApp: Boolean): ProductDetails? {

        // info always holds three entries [code, basePlanId, offerId], and any part that is absent
        // is "".
        val info = parseProductInfo(productCode)
        var code = ""
        try {
            code = info[0]
        } catch (ex: Throwable) {
        }
        var basePlanId = ""
        try {
            basePlanId = info[1]
        } catch (ex: Throwable) {
        }
        var offerId = ""
        try {
            offerId = info[2]
        } catch (ex: Throwable) {
        }

        // With a base plan, only the part before "@" is queried. Without one the whole string is
        // used, so "a#x" is queried as "a#x".
        val curProductId = if (basePlanId.isNotEmpty()) code else productCode;

        // 获取商品
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(curProductId)
                .setProductType(
                    if (isInApp) {
                        BillingClient.ProductType.INAPP
                    } else {
                        BillingClient.ProductType.SUBS
                    }
                )
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

        val result = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build());
        }
        val billingProductDetailsList = result.productDetailsList;
        if (code.isEmpty()) {
            // When the code part is empty, the first returned product is used and no offer
            // matching is done.
            return billingProductDetailsList?.get(0);
        }
        // Only subscription offers are checked. A product passes when its id equals code and the
        // base plan and offer id are empty or equal, and a product with no subscription offers
        // never matches, which gives null.
        billingProductDetailsList?.forEach { product ->
            product.subscriptionOfferDetails?.forEach { offer ->
                if ((code == product.productId) && (basePlanId.isEmpty() || basePlanId == offer.basePlanId) && (offerId.isEmpty() || offerId == offer.offerId)
                ) {

                    return product
                }
            }
        }

        return null;
    }

    /**
     * Splits "id@basePlan#offer" into three strings. For example "vip@monthly#intro" gives [vip,
     * monthly, intro], "coins" gives [coins, "", ""], and "vip@monthly" gives [vip, monthly, ""].
     */
    private fun parseProductInfo(origin: String): ArrayList<String> {
        val res = ArrayList<String>()
        val info = origin.split("@")
        res.add(info[0]);
        var s = "";
        try {
            // When there is no "@", info[1] throws and the catch leaves the part as "".
            s = if (origin.contains("#")) {
                info[1].split("#")[0]
            } else {
                info[1]
            }
        } catch (ignore: Throwable) {
        }
        var s1 = "";
        try {
            s1 = if (origin.contains("#")) {
                info[1].split("#")[1]
            } else {
                s1
            }
        } catch (ignore: Throwable) {
        }

        res.add(s)
        res.add(s1)

        return res;
    }

    /**
     * 获取主流商品
     */
    fun getPrimaryProducts(): List<ProductItem>? {
        // If the stored string is missing or malformed, or the parsed object lacks data, the catch
        // returns null.
        try {
            val product = Gson().fromJson(
                App.appContext.getSharedPreferences(
                    "set_tool",
                    Context.MODE_PRIVATE
                ).getString("p", "")!!,
                ProductListResponse::class.java,
            ).data.primaries
            return product;
        } catch (ignore: Throwable) {
        }

        return null;

    }

    /**
     * Returns at once when nothing is stored. Items of type "vip" are treated as subscriptions and
     * all other items as one-time products.
     */
    suspend fun initCodeFormatPriceMap() {
        val product = Prefs.getPrefs().getString("p", "")!!;
        if (product.isEmpty()) {
            return;
        }

        val product1 = Prefs.getPrefs().getString("p", "")!!;

        Gson().fromJson(product1, ProductListResponse::class.java).data.primaries.forEach { item ->
            val pd = getGpProduct(item.code, item.type != "vip")
            if (null != pd) {

                if (item.type != "vip") {
                    // 一次性商品
                    val data = pd.oneTimePurchaseOfferDetails?.formattedPrice ?: "";
                    val r = applyPriceRule(item, data);
                    if (r.isNotEmpty()) {
                        formatPriceMap[item.code] = r;
                    }
                } else {
                    // 订阅类型商品
                    val info = parseProductInfo(item.code);
                    var code = "";
                    try {
                        code = info[0]
                    } catch (ex: Throwable) {
                    }
                    var basePlanId = "";
                    try {
                        basePlanId = info[1]
                    } catch (ex: Throwable) {
                    }
                    var offerId = "";
                    try {
                        offerId = info[2]
                    } catch (ex: Throwable) {
                    }
                    pd.subscriptionOfferDetails?.forEach { offer ->
                        val r_0 = (basePlanId.isEmpty() || basePlanId == offer.basePlanId)
                        val r_1 = (offerId.isEmpty() || offerId == offer.offerId)
                        if (r_0 && r_1) {
                            // Each pricing phase of each matching offer goes through the rule, and
                            // every non-empty result overwrites the last one, so the final phase
                            // of the last matching offer wins.
                            offer.pricingPhases.pricingPhaseList.forEach {
                                val r = applyPriceRule(item, it.formattedPrice);
                                if (r.isNotEmpty()) {
                                    formatPriceMap[item.code] = r;
                                }

                            }
                        }
                    }
                }
            }
        }

        for ((k, v) in formatPriceMap) {
        }
    }

    /**
     * product：商品配置
     * info: 带货币符号的价格
     * 应用价格规则
     */
    private fun applyPriceRule(product: ProductItem, info: String): String {
        // Uses the first digit to split the price, so text before it is kept as the currency
        // prefix. With "$9.99", divide and desc3 12, 9.99/12 = 0.8325 formats as ".83", which
        // gives "$0.83". With multiply and 12 the result is "$119.88".
        try {
            var zero = -1;
            // The loop checks every character, but only the first digit index is kept.
            for (i in info.indices) {
                if (info[i].isDigit()) {
                    if (zero < 0) {
                        zero = i;
                    }
                }
            }

            val originPrice = info.substring(zero);// 原始价格
            val curPrice: Double = originPrice.toDouble();// 原始价格数值

            // 缓存原价
            originPriceMap[product.code] = info;

            // 折算（乘除法）
            val annual = product.desc3.toString();
            val year = annual.toDouble();

            if (product.desc2 == "multiply") {
                val mult = curPrice * year;
                // DecimalFormat uses the default locale's symbols, so the decimal mark may be a
                // comma.
                val df = DecimalFormat("#.00")
                var formatAnn = df.format(mult)
                if (formatAnn.startsWith(".")) formatAnn = "0${formatAnn}"// 保留2位小数
                val result = "${info.substring(0, zero)}${formatAnn}";// 货币符号+折算价格
                return result;
            } else if (product.desc2 == "divide") {
                val mult = curPrice / year;
                val df = DecimalFormat("#.00")
                var formatAnn = df.format(mult)
                if (formatAnn.startsWith(".")) formatAnn = "0${formatAnn}"// 保留2位小数
                val result = "${info.substring(0, zero)}${formatAnn}";// 货币符号+折算价格
                return result;
            }
        } catch (ex: Throwable) {
        }

        return "";
    }

    /**
     * Returns true only when launchBillingFlow returns response code 0. A missing offer token or
     * any exception gives false, and the result is never null.
     */
    fun launchBillingFlow2(
        activity: VipActivity,
        token: String,
        productDetail: ProductDetails,
        price: String,
        basePlanId: String,
        offerId: String?,
    ): Boolean? {
        try {
            // 对应商品详情信息
            val productType = productDetail.productType;

            // 更新当前商品信息
            this.productId = token;
            this.productType = productType;

            var curToken = "";
            productDetail.subscriptionOfferDetails?.forEach {
                // An offer is taken only when price equals the product's id, the base plan ids are
                // equal, and the offer ids are both empty or equal. The last matching offer wins.
                if (price == productDetail.productId && basePlanId == it.basePlanId && ((offerId.isNullOrEmpty() && it.offerId.isNullOrEmpty()) || (!offerId.isNullOrEmpty() && offerId == it.offerId))) {
                    curToken = it.offerToken;
                }
            }

            // A product with no subscription offers always reaches this branch, so it shows a
            // toast and returns false.
            if (curToken.isEmpty()) {
                AppUtils.mainHandler.post {
                    msgToast("Pay fail token is empty");
                }
                return false
            }

            // 估计是商品详情
            val productDetailsParamsList = listOf(
                // 部分参数至关重要：详细信息、优惠
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetail)
                    .setOfferToken(curToken)
                    .build()
            )
            // 商品信息
            val billingFlowParams =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()

            // 调用支付
            val dd = billingClient.launchBillingFlow(
                activity, billingFlowParams
            )

            return dd.responseCode == 0;
        } catch (ex: Throwable) {
            return false;
        }
    }

}
