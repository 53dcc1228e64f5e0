/*
 * Pairs a question type's name with the prompt text that goes with it.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class QuestionType(
    val name: String,
    val prompt: String
)
