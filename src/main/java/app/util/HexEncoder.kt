/*
 * Turns bytes into lowercase hex text, high nibble first, two digits per byte.
 */
package app.util

object HexEncoder {
    /**
     * Lowercase hex, two digits per byte.
     */
    @JvmStatic
    fun encode(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking turns byte -1 into 255, so it encodes as "ff".
            val v = b.toInt() and 0xff
            sb.append(Character.forDigit(v ushr 4, 16)).append(Character.forDigit(v and 0x0f, 16))
        }
        return sb.toString()
    }
}
