/*
 * Status reply that wraps a numeric code, message text and user status data.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class StatusResponse(
    val code: Int,
    val msg: String,
    val data: StatusResponseData
)
