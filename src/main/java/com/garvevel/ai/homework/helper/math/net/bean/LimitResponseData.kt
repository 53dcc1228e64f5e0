/*
 * Immutable holder for an input limit, a profile string and LimitResponseLimit entries.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class LimitResponseData(
    val input_limit: Int,
    val limits: List<LimitResponseLimit>,
    val profile: String
)
