/*
 * Wraps the string-to-string map of URLs that comes back after an upload.
 */
package com.garvevel.ai.homework.helper.math.net.bean

data class UploadImageResponseData(
    val urls: Map<String, String>
)
