/*
 * Routes clicks on the main screen by mode: 0 opens an image picker, 1 opens settings, and any
 * other value reveals the text input area. Every branch logs an analytics event first. The picker
 * branch also tries to preload an ad, wrapped in runCatching so a failure there does not stop the
 * picker from opening.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SettingActivity
import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.ads.TaskScheduler

class MainActivityClickListener(
    val mode: Int,
    val activity: MainActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                AnalyticsTracker.logEvent("user_click_album", null)
                AnalyticsTracker.logEvent("album_page_show", null)
                runCatching { AdManager.preload(activity, "unlock_answer") }
                // API 33 and above use the system photo picker; older versions pick from the
                // external images collection. Both use request code 100, which the activity's
                // result handling has to match.
                if (Build.VERSION.SDK_INT >= 33) {
                    val pickIntent = Intent(MediaStore.ACTION_PICK_IMAGES)
                    pickIntent.type = "image/*"
                    activity.startActivityForResult(pickIntent, 100)
                } else {
                    val pickIntent = Intent(Intent.ACTION_PICK)
                    pickIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*"
                    )
                    activity.startActivityForResult(pickIntent, 100)
                }
            }

            1 -> {
                AnalyticsTracker.logEvent("main_user_click_setting", null)
                activity.startActivity(Intent(App.context, SettingActivity::class.java))
            }

            else -> {
                AnalyticsTracker.logEvent("text_input_popup_show", null)
                // Drops every pending callback and message on that handler before the input shows,
                // so nothing queued earlier runs afterwards.
                TaskScheduler.handler.removeCallbacksAndMessages(null)
                activity.binding.inputLayout.visibility = View.VISIBLE
                activity.binding.inputHintLayout.visibility = View.GONE
                val etInput = activity.binding.etInput
                // Focus is requested 200 ms later rather than at once, after the visibility
                // changes above.
                AppUtils.handler.postDelayed({ etInput.requestFocus() }, 200)
            }
        }
    }
}
