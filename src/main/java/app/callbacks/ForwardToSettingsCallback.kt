package app.callbacks

import android.graphics.Bitmap
import com.otaliastudios.cameraview.BitmapCallback
import com.permissionx.guolindev.request.ForwardScope
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class ForwardToSettingsCallback(private val activity: MainActivity) : com.permissionx.guolindev.callback.ForwardToSettingsCallback, BitmapCallback {

    /**
     * When the permission flow forwards to settings, this only sets the activity's animating flag.
     */
    override fun onForwardToSettings(binding: ForwardScope, list: List<String>) {
        println("qglog onForwardToSettings")
        activity.isAnimating = true
    }

    /**
     * The camera snapshot goes to the home screen, which saves it and opens the crop screen.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        activity.openCrop(bitmap)
    }
}
