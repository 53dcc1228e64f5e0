/*
 * Response envelope whose data holds the limit entries and a uid.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class CanUseResponse(
    val code: Int,
    val `data`: CanUseResponseData,
    val msg: String,
    val ts: Long
)
