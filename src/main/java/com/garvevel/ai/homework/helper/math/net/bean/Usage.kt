/*
 * Carries three token counts, completion, prompt and total, as integers.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class Usage(
    val completion_tokens: Int,
    val prompt_tokens: Int,
    val total_tokens: Int
)
