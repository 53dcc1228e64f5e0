/*
 * Config payload holding a profile string and a list of QuestionType entries, which may be empty.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class FuncConfigResponseData(
    val profile: String,
    val question_type: List<QuestionType>
)
