/*
 * Payload that lists the limit entries together with a uid string.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class CanUseResponseData(
    val limits: List<CanUseResponseLimit>,
    val uid: String
)
