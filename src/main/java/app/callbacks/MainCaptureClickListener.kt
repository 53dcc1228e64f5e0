/*
 * Handles the main screen's camera controls: mode 0 takes a photo, and any other mode toggles the
 * torch. The toggle only switches between TORCH and OFF, so any other current flash setting counts
 * as not on and turns the torch on. updateFlashIcon runs after each toggle so the icon follows the
 * new state.
 */
package app.callbacks

import android.view.View
import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import com.otaliastudios.cameraview.controls.Flash as FlashMode
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class MainCaptureClickListener(
    val mode: Int,
    val activity: MainActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                AnalyticsTracker.logEvent("user_click_take_photo", null)
                runCatching { AdManager.preload(activity, "unlock_answer") }
                // With permission, a snapshot is taken. Without permission, a running animation
                // gets a busy toast, and only when idle is permission requested.
                if (activity.hasCameraPermission()) {
                    // Schedule a picture snapshot on the camera engine once it is bound
                    activity.binding.cameraView.takePictureSnapshot()
                } else if (activity.isAnimating) {
                    AppUtils.showBusyToast()
                } else {
                    activity.requestCameraPermission()
                }
            }

            else -> {
                if (activity.binding.cameraView.getFlash() == FlashMode.TORCH) {
                    activity.binding.cameraView.setFlash(FlashMode.OFF)
                    AnalyticsTracker.logEvent("user_close_flash", null)
                } else {
                    activity.binding.cameraView.setFlash(FlashMode.TORCH)
                    AnalyticsTracker.logEvent("user_open_flash", null)
                }
                activity.updateFlashIcon()
            }
        }
    }
}
