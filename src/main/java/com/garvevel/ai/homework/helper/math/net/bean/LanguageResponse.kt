/*
 * Envelope whose data maps each string key to a list of LanguageItem entries, beside code, message
 * and timestamp.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class LanguageResponse(
    val code: Int,
    val data: Map<String, List<LanguageItem>>,
    val msg: String,
    val ts: Long
)
