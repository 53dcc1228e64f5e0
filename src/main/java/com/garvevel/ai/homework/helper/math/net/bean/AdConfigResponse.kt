/*
 * Response envelope: a numeric code, a Data payload, a message and a timestamp.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class AdConfigResponse(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val ts: Long
)
