/*
 * Versioned config that holds waterfall and placement entries, each keyed by string, with null
 * allowed for any entry.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class Data(
    val version: String,
    val waterfalls: Map<String, WaterfallItem?>,
    val placements: Map<String, PlacementsItem?>
)
