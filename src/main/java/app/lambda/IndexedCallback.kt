package app.lambda

import android.content.Intent
import app.ads.AnalyticsTracker
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionCameraActivity
import com.garvevel.ai.homework.helper.math.ui.view.CameraTipView
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Callback that carries its target. Kind 13: the camera-permission result of
 * PermissionCameraActivity, which logs the answer and goes on to MainActivity either way. As a
 * CameraTipView listener it holds the MainActivity.
 */
class IndexedCallback(@JvmField val target: Any, @JvmField val kind: Int) : RequestCallback,
    CameraTipView.ModifyListener {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (kind != 13) return
        val activity = target as PermissionCameraActivity
        if (allGranted) {
            AnalyticsTracker.logEvent("user_access_camera", null)
        } else {
            AnalyticsTracker.logEvent("user_reject_camera", null)
        }
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
