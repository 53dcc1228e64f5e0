/*
 * Immutable settings for one ad placement: identity, platform, enable flag and numeric limits.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class PlacementsItem(
    val ad_id: String,
    val ad_name: String,
    val ad_type: String,
    val daily_show_limit: Int,
    val enable: Boolean,
    val load_timeout: Int,
    val platform: String,
    val preload_count: Int,
    val show_time_interval: Int,
    val request_time_interval: Int?
)
