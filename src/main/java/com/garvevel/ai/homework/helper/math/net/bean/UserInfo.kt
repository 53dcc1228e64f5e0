/*
 * Carries a user's id, a status code, and an optional phone and nickname.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class UserInfo(
    val uid: String,
    val phone: String?,
    val status: Int,
    val nickname: String?
)
