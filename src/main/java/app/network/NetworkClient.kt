package app.network

import app.device.ResponseValidator

/**
 * Posts to the analytics backend, by path relative to its base URL ("analytics/v3/events",
 * "analytics/v3/user"). Like ResponseValidator it honours "service.url". A failed request gives
 * an empty response, which no check takes as valid.
 */
object NetworkClient {

    private const val BASE_URL = "https://analytics.example/"

    fun post(path: String, body: ByteArray): ByteArray {
        return try {
            val conn = ResponseValidator.open(BASE_URL + path.trimStart('/'), null)
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            ResponseValidator.send(conn, body)
        } catch (e: Throwable) {
            ByteArray(0)
        }
    }
}
