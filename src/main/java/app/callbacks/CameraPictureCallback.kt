/*
 * Each captured camera picture is decoded to a bitmap and passed to a ForwardToSettingsCallback
 * bound to the main activity.
 */
package app.callbacks

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

internal class CameraPictureCallback(
    private val activity: MainActivity
) : CameraListener() {
    override fun onPictureTaken(result: PictureResult) {
        val callback = ForwardToSettingsCallback(activity)
        result.toBitmap(callback)
    }
}
