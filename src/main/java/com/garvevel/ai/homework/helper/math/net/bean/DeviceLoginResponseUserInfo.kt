/*
 * Holds one device-login user record: string identifiers, Long create and update times, and Int
 * status and version code.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class DeviceLoginResponseUserInfo(
    val channel: String,
    val create_time: Long,
    val domain: String,
    val os: String,
    val pkgname: String,
    val status: Int,
    val uid: String,
    val update_time: Long,
    val vercode: Int,
    val vername: String
)
