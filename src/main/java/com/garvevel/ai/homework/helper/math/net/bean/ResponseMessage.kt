/*
 * A single message made of a role string and its text content.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ResponseMessage(
    val role: String,
    val content: String
)
