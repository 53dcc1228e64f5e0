/*
 * Login reply that wraps a DeviceLoginResponseData payload with a numeric code, a message text and
 * a Long timestamp.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class DeviceLoginResponse(
    val code: Int,
    val data: DeviceLoginResponseData,
    val msg: String,
    val ts: Long
)
