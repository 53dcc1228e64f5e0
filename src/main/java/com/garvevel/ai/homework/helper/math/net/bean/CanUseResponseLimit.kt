/*
 * One limit entry: plan, type, bizes, count, limit, times, and start and end as Long values.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class CanUseResponseLimit(
    val bizes: List<String>,
    val count: Int,
    val end: Long,
    val limit: Int,
    val plan: String,
    val start: Long,
    val times: Int,
    val type: String
)
