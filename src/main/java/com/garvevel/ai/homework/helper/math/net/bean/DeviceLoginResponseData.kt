/*
 * Login payload that holds only the DeviceLoginResponseUserInfo record returned for the device.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class DeviceLoginResponseData(
    val user_info: DeviceLoginResponseUserInfo
)
