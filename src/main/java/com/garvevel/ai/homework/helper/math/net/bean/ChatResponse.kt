/*
 * Top-level chat reply that wraps a ChatResponseData payload with a numeric code, a message text
 * and a Long timestamp.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ChatResponse(
    val code: Int,
    val data: ChatResponseData,
    val msg: String,
    val ts: Long
)
