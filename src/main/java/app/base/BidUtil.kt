package app.base

/**
 * The "bid" value of the analytics requests. This app has none to send, so the key goes out empty
 * (null values are left out of the JSON).
 */
object BidUtil {
    @JvmStatic
    fun getBid(): String? = null
}
