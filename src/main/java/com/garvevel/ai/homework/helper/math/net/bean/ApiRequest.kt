/*
 * Request body that pairs a device attribute map with an api name.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ApiRequest(
    val device: Map<String,Any?>,
    val api: String
)
