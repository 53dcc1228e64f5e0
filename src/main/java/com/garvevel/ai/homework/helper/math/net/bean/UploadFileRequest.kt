/*
 * Upload request that sends device fields plus upload items keyed by string.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class UploadFileRequest(
    val device: Map<String, Any?>,
    val items: Map<String, UploadFileItem>
)
