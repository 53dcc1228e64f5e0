/*
 * Request body pairing a device map whose values may be null with a feedback map whose values may
 * not.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class FeedbackRequest(
    val device: Map<String, Any?>,
    val feedback_info: Map<String, Any>,
)
