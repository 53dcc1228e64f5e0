/*
 * Bundles device data, method, product code and receipt text for one verification.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class VerifyRequest(
    val device: Map<String, Any?>,
    val method: String,
    val product_code: String,
    val receipt: String
)
