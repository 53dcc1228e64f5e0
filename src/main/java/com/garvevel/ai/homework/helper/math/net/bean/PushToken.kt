package com.garvevel.ai.homework.helper.math.net.bean

/**
 * 单个Token项
 */
data class PushToken(
    val token: String,
    val vendor: String,
    val env: String
)
