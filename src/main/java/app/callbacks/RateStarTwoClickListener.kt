/*
 * Each click sets a two-star rating on the rate sheet through InputActivity.updateStars.
 */
package app.callbacks

import android.view.View
import app.databinding.RateBottomBinding
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity

class RateStarTwoClickListener(
    val activity: InputActivity,
    val rateBottomBinding: RateBottomBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.updateStars(rateBottomBinding, 2)
    }
}
