/*
 * Handles two settings clicks picked by mode: 0 closes the activity, and any other value opens the
 * Google Mobile Ads inspector and then shows a toast.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import app.ads.AppUtils
import com.google.android.gms.ads.MobileAds
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.SettingActivity

/**
 * 设置页面点击事件监听器
 * 处理返回和广告调试器的点击
 */
class SettingClickListener2(val mode: Int, val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                MobileAds.openAdInspector(activity) { }
                // Posting queues the toast on AppUtils.handler instead of showing it during
                // onClick itself.
                AppUtils.handler.post {
                    Toast.makeText(App.getContext(), "开启成功", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
