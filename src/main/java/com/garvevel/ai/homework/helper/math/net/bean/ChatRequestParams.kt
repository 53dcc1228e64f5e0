/*
 * Holds the Message list and max_tokens, which may be null.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ChatRequestParams(
    val messages: List<Message>,
    val max_tokens: Int?
)
