/*
 * On click, sets MainActivity's horizontal scroll to 0 for type 1 and to AppUtils.randomInt(100)
 * for any other type, then posts hideInputTask to the scroll view.
 */
package app.callbacks

import android.view.View
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import app.ads.AppUtils

class ScrollClickListener(private val type: Int, private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.binding.scrollView.scrollX = if (type == 1) 0 else AppUtils.randomInt(100)
        activity.binding.scrollView.post(activity.hideInputTask)
    }
}
