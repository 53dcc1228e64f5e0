/*
 * Wraps a single list of Flow entries.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class WaterfallItem(
    val flow: List<Flow>
)
