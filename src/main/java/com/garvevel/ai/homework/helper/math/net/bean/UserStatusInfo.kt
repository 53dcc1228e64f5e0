/*
 * Carries a user's id, name, status, expiry value, extra text and count.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class UserStatusInfo(
    val uid: String,
    val name: String,
    val status: Int,
    val expire_at: Long,
    val extra: String,
    val count: Long
)
