/*
 * Immutable holder for one plan and type's limit and share limit.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class LimitResponseLimit(
    val share_limit: Int,
    val limit: Int,
    val plan: String,
    val type: String
)
