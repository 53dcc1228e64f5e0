/*
 * Crops the region framed in the pinch view out of its source bitmap and saves it as a JPEG in the
 * app's questionFolder directory. The view's transform matrix supplies the scale and translation
 * that map the on-screen crop bounds back to source-bitmap pixels. The crop is drawn onto a new
 * bitmap and compressed to a uniquely named file. On success the activity gets the path and runs
 * its confirm step; otherwise a toast is posted.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.widget.Toast
import app.ads.AppUtils
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import com.garvevel.ai.homework.helper.math.ui.view.PinchImageView
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

suspend fun cropSaveCoroutine(activity: ScaleCropActivity) {
        val dirPath = App.appContext.filesDir.path + File.separator + "questionFolder"
        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdirs()
        // A random UUID plus the current time in milliseconds gives each saved crop a distinct
        // file name.
        val originalLocalPath = dirPath + File.separator + "${UUID.randomUUID()}_${System.currentTimeMillis()}.jpeg"
        var result = false

        val pinchImage = activity.binding.pinchImage
        val matrix = pinchImage.transformMatrix
        val scale = PinchImageView.MatrixHelper.getValues(matrix)[Matrix.MSCALE_X]
        // Current translation of the image, zero when there is no matrix
        val translation = if (matrix != null) {
            val values = FloatArray(9)
            matrix.getValues(values)
            floatArrayOf(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y])
        } else {
            FloatArray(2)
        }
        val translateX = translation[0]
        val translateY = translation[1]
        // Source pixels per view pixel, measured on the width and applied to both axes.
        val widthRatio = pinchImage.sourceBitmap.width.toFloat() / pinchImage.width
        // Each bound removes the translation, undoes the scale, then converts to source pixels:
        // with boundLeft 50, translateX -100, scale 2 and widthRatio 1.5, l = (50 + 100) / 2 * 1.5
        // = 112.5.
        val l = pinchImage.boundLeft / scale * widthRatio - translateX / scale * widthRatio
        val t = pinchImage.boundTop / scale * widthRatio - translateY / scale * widthRatio
        val r = pinchImage.boundRight / scale * widthRatio - translateX / scale * widthRatio
        val b = pinchImage.boundBottom / scale * widthRatio - translateY / scale * widthRatio
        println("qglog scale=$scale translateX=$translateX translateY=$translateY viewScale=$widthRatio")
        val bitmap = Bitmap.createBitmap(
            (r - l).toInt(),
            (b - t).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        // Shifting the source by the negative truncated top-left corner places the crop region at
        // the new bitmap's origin.
        canvas.drawBitmap(
            pinchImage.sourceBitmap,
            -l.toInt().toFloat(),
            -t.toInt().toFloat(),
            null
        )
        // Any exception while writing leaves result false, which leads to the failure toast below.
        runCatching {
            val file = File(originalLocalPath)
            if (!file.parentFile.exists()) file.parentFile.mkdirs()
            val fos = FileOutputStream(file)
            fos.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it); it.flush() }
            result = true
        }

        if (result) {
            activity.croppedPath = originalLocalPath
            ScaleCropActivity.confirm(activity)
        } else {
            // Posting to the main handler lets the toast appear whatever thread the coroutine runs
            // on.
            AppUtils.mainHandler.post {
                Toast.makeText(App.appContext, "Crop fail", Toast.LENGTH_SHORT).show()
            }
        }
}
