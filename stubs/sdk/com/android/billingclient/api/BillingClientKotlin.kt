// Stand-in for the Kotlin extensions of Play Billing (billing-ktx; not available here): the
// suspend form of queryProductDetailsAsync.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCoroutine { cont ->
        queryProductDetailsAsync(params) { billingResult, list ->
            cont.resume(ProductDetailsResult(billingResult, list))
        }
    }
