/*
 * Carries only a device map whose values may be null.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class JustDevice(
    val device: Map<String, Any?>
)
