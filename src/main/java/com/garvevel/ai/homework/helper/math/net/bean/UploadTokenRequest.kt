/*
 * Request that sends device fields together with a list of push tokens.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class UploadTokenRequest(
    val device: Map<String, Any?>,
    val tokens: List<PushToken>
)
