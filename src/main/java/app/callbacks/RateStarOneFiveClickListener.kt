/*
 * Sets the rating on the rate sheet through InputActivity.updateStars: clickAction 0 gives one
 * star and any other value gives five.
 */
package app.callbacks

import android.view.View
import app.databinding.RateBottomBinding
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity

class RateStarOneFiveClickListener(
    val activity: InputActivity,
    val rateBottomBinding: RateBottomBinding,
    val clickAction: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickAction) {
            0 -> activity.updateStars(rateBottomBinding, 1)
            else -> activity.updateStars(rateBottomBinding, 5)
        }
    }
}
