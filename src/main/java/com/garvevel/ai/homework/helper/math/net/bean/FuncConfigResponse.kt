/*
 * Response envelope with an Int code, a message and a Long timestamp around a
 * FuncConfigResponseData payload.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class FuncConfigResponse(
    val code: Int,
    val data: FuncConfigResponseData,
    val msg: String,
    val ts: Long
)
