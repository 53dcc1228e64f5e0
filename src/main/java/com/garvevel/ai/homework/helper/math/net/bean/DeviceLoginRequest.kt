/*
 * Login request whose only field is a string-keyed map of device details, with null allowed for
 * any value.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class DeviceLoginRequest(
    val device: Map<String, Any?>
)
