/*
 * Request body that pairs device fields with a request id and an api string.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class QueryRequest(
    val device: Map<String, Any?>,
    val request_id: String,
    val api: String
)
