/*
 * Wraps one non-null placement string.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class Flow(
    val placement: String
)
