/*
 * Pairs an image url with a detail string, both non-null.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class ImageUrl(
    val url: String,
    val detail: String
)
