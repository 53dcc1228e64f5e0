/*
 * Request body that combines a device map, an api name and ChatRequestParams.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ChatRequest(
    val device: Map<String,Any?>,
    val api: String,
    val params: ChatRequestParams
)
