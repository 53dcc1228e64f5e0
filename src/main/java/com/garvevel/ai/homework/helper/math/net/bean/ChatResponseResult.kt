/*
 * Chat result that lists Choice entries alongside a creation time, an id, a model name and the
 * Usage counts.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ChatResponseResult(
    val choices: List<Choice>,
    val created: Int,
    val id: String,
    val model: String,
    val `object`: String,
    val usage: Usage
)
