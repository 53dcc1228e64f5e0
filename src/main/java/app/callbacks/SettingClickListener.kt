/*
 * Opens settings sub-screens: mode 0 starts FAQActivity and any other mode starts LogActivity.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.FAQActivity
import com.garvevel.ai.homework.helper.math.ui.activity.LogActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SettingActivity

class SettingClickListener(
    val activity: SettingActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            // The intent is built with the application context, but startActivity is called on the
            // activity, so the new screen joins the current task.
            0 -> activity.startActivity(Intent(App.context, FAQActivity::class.java))
            else -> activity.startActivity(Intent(activity, LogActivity::class.java))
        }
    }
}
