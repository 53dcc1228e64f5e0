/*
 * Language entry holding just its name.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class LanguageItem(
    val name: String,
)
