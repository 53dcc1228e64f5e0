/*
 * Handles settings menu clicks picked by mode: 0 opens HistoryActivity, and any other value starts
 * an email draft to support. The draft body carries the stored account id, whether the user is
 * VIP, and the first install time, read from the set_tool preferences and the package manager.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ads.DateFormats
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.HistoryActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SettingActivity

/**
 * 设置菜单点击事件监听器
 * 处理菜单项点击事件
 */
class SettingMenuClickListener(private val mode: Int, private val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.startActivity(Intent(App.getContext(), HistoryActivity::class.java))
            }
            else -> {
                // The four leading newlines put the details below any text typed at the top; a
                // missing u_id reads as an empty string, and a missing v flag reads as false,
                // giving Normal.
                val info = "\n\n\n\n" + "Garvevel 1.0.72" + "\nAccount id:" + App.getContext().getSharedPreferences("set_tool", Context.MODE_PRIVATE).getString("u_id", "")!! +
                        "\nUser:" + (if (App.getContext().getSharedPreferences("set_tool", Context.MODE_PRIVATE).getBoolean("v", false)) "VIP" else "Normal") +
                        "\nJoin Date:" + DateFormats.dateTimeFormat.format(App.getContext().packageManager.getPackageInfo(App.getContext().packageName, 0).firstInstallTime)
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:contact@appmaker.example")
                intent.putExtra(Intent.EXTRA_SUBJECT, "Garvevel Support")
                intent.putExtra(Intent.EXTRA_TEXT, info)
                // With no email app installed, nothing opens.
                try {
                    activity.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                }
            }
        }
    }
}
