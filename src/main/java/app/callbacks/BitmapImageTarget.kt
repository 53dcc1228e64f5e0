/*
 * Shows a loaded bitmap with rounded corners in the holder's ImageView; bitmaps narrower than the
 * screen are first scaled up to screen width, and wider ones are used as they are.
 */
package app.callbacks

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.scale
import app.ads.AppUtils
import app.ads.BitmapUtils
import app.callback.ImageViewHolder

class BitmapImageTarget(private val imageHolder: ImageViewHolder) : d4.g_2<Bitmap>() {
    override fun b(resource: Bitmap) {
        // Narrow images are scaled up to the screen width before rounding
        if (resource.width < AppUtils.screenWidth()) {
            // The scale keeps the aspect ratio: a 540x300 bitmap on a 1080-wide screen gives 2.0
            // and becomes 1080x600.
            val scale = AppUtils.screenWidth() * 1.0f / resource.width
            val adjusted = resource.scale(
                AppUtils.screenWidth(),
                (resource.height * scale).toInt(),
                true
            )
            (imageHolder.imageView as ImageView).setImageBitmap(BitmapUtils.toRounded(adjusted))
        } else {
            (imageHolder.imageView as ImageView).setImageBitmap(BitmapUtils.toRounded(resource))
        }
    }
}
