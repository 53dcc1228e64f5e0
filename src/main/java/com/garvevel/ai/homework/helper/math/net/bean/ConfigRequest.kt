/*
 * Config request that names a module and carries device details as a string-keyed map whose values
 * may be null.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ConfigRequest(
    val device: Map<String, Any?>,
    val module: String
)
