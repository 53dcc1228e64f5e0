/*
 * Wraps ProductListResponseData with an Int code, a msg string and a Long ts.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ProductListResponse(
    val code: Int,
    val data: ProductListResponseData,
    val msg: String,
    val ts: Long
)
