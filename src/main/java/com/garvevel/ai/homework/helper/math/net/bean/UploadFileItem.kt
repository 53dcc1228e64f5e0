/*
 * A single upload entry: a template string with string-keyed string parameters.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class UploadFileItem(
    val template: String,
    val params: Map<String, String>
)
