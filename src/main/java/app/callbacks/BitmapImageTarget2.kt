package app.callbacks

import android.graphics.Bitmap
import android.widget.ImageView
import app.ads.AppUtils
import app.ads.BitmapUtils
import app.callback.ImageViewHolder
import app.image.ResourceTarget

// Callback for when an image is loaded and ready
class BitmapImageTarget2(private val holder: ImageViewHolder) : ResourceTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap) {

                // Only images narrower than the screen are resized; wider or equal ones are shown
                // unscaled.
                val bitmap = if (resource.width < AppUtils.screenWidth()) {
                    // If the image is narrower than the screen, scale it up to match screen width
                    val scale = AppUtils.screenWidth().toFloat() / resource.width
                    // Height keeps the aspect ratio: a 540x300 image on a 1080-wide screen gets
                    // scale 2.0 and becomes 1080x600.
                    val scaledHeight = (resource.height * scale).toInt()
                    Bitmap.createScaledBitmap(resource, AppUtils.screenWidth(), scaledHeight, true)
                } else {

                    // Otherwise, use the original image
                    resource
                }

        // Show the processed bitmap in the ImageView
        (holder.imageView as ImageView).setImageBitmap(BitmapUtils.rounded(bitmap))
    }

}
