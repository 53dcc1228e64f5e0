/*
 * Rounds bitmap corners by painting the source through a clamped BitmapShader into a new ARGB_8888
 * bitmap of the same size. process first shrinks images wider than the screen, keeping their
 * aspect ratio.
 */
package app.ads

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

object BitmapUtils {

    /**
     * A copy of [src] with rounded corners (radius 8 dp).
     */
    fun toRounded(src: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val radius = AppUtils.dp(8).toFloat()
        Canvas(out).drawRoundRect(
            RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()),
            radius,
            radius,
            paint
        )
        return out
    }

    fun rounded(src: Bitmap): Bitmap = toRounded(src)

    /**
     * The history thumbnail: scaled down to the screen width if wider, then rounded.
     */
    fun process(src: Bitmap): Bitmap {
        val maxWidth = AppUtils.screenWidth()
        val scaled = if (maxWidth > 0 && src.width > maxWidth) {
            Bitmap.createScaledBitmap(
                src,
                maxWidth,
                (src.height * maxWidth.toFloat() / src.width).toInt().coerceAtLeast(1),
                true
            )
        } else {
            // Images no wider than the screen are not scaled, and neither is any image when the
            // screen width reads 0.
            src
        }
        return toRounded(scaled)
    }
}
