/*
 * Chat payload that pairs a request id and a status string with the ChatResponseResult holding the
 * answer.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ChatResponseData(
    val request_id: String,
    val result: ChatResponseResult,
    val status: String
)
