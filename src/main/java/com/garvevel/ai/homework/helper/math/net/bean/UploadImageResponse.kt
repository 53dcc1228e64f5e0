/*
 * Upload reply with a numeric code, a message, a Long ts and the URL data.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class UploadImageResponse(
    val code: Int,
    val data: UploadImageResponseData,
    val msg: String,
    val ts: Long
)
