/*
 * A single message part with a type string, where text and image_url both default to null, so a
 * part can set either, both or neither.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class Content(
    val type: String,
    val text: String? = null,
    val image_url: ImageUrl? = null
)
