/*
 * User info plus a status list that may be null, so callers must check it before iterating.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class StatusResponseData(
    val user_info: UserInfo,
    val user_status_infos: List<UserStatusInfo>?
)
