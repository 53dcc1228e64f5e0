/*
 * Request carrying an Int limit and a product_type string, with a device map whose values must be
 * non-null.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class LatestProductRequest(
    val device: Map<String, Any>,
    val limit: Int,
    val product_type: String,
)
