/*
 * Response envelope with an Int code, a message and a Long timestamp around a LimitResponseData
 * payload.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class LimitResponse(
    val code: Int,
    val data: LimitResponseData,
    val msg: String,
    val ts: Long
)
