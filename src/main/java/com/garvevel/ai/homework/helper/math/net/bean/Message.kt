/*
 * Immutable holder pairing a role string with a list of Content.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class Message(
    val role: String, val content: List<Content>
)
