/*
 * A single reply option that pairs its index and finish reason with a ResponseMessage.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class Choice(
    val finish_reason: String,
    val index: Int,
    val message: ResponseMessage
)
