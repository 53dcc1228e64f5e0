/*
 * Five-star rating dialog in which every star tap, some through helper listeners, ends in
 * setRating. That method logs the choice, records that the user has rated and fills the stars.
 * After a short pause it hands off to RateResultRunnable, which either asks for feedback or
 * finishes the screen.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.base.BaseDialog
import com.garvevel.ai.homework.helper.math.App
import mob.solvix.ai.homework.helper.math.R
import mob.solvix.ai.homework.helper.math.databinding.DialogRateBinding

class RateDialog : BaseDialog() {
    private lateinit var binding: DialogRateBinding

    override fun createView(): View {
        binding = DialogRateBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Stars 1, 4 and 5 go through helper listeners whose mode codes yield ratings 1, 4 and 5,
     * while close uses mode 0 to leave.
     */
    override fun bindListeners() {
        binding.ivClose.setOnClickListener(CloseRateClickListener(this, 0))
        binding.ivStar1.setOnClickListener(StarRateClickListener(this, 0))
        binding.ivStar2.setOnClickListener { setRating(2) }
        binding.ivStar3.setOnClickListener { setRating(3) }
        binding.ivStar4.setOnClickListener(CloseRateClickListener(this, 1))
        binding.ivStar5.setOnClickListener(StarRateClickListener(this, 1))
    }

    override fun onShow() {
        AnalyticsTracker.logEvent("rate_popup_show")
    }

    /**
     * The isRate flag is saved for every rating, low or high. For example, rating 3 logs
     * user_rate_low and user_rate with rate=3, lights stars one to three and greys four and five,
     * then after 500 ms the runnable sends a rating of 3 to feedback.
     */
    fun setRating(rating: Int) {
        if (rating < 4) {
            AnalyticsTracker.logEvent("user_rate_low")
        } else {
            AnalyticsTracker.logEvent("user_rate_high")
        }

        val params = HashMap<String, String>()
        params["rate"] = rating.toString()
        AnalyticsTracker.logEvent("user_rate", params)

        App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE).edit()
            .putBoolean("isRate", true).apply()

        binding.ivStar1.setImageResource(
            if (rating >= 1) (R.drawable.star_active) else (R.drawable.star_default)
        )
        binding.ivStar2.setImageResource(
            if (rating >= 2) (R.drawable.star_active) else (R.drawable.star_default)
        )
        binding.ivStar3.setImageResource(
            if (rating >= 3) (R.drawable.star_active) else (R.drawable.star_default)
        )
        binding.ivStar4.setImageResource(
            if (rating >= 4) (R.drawable.star_active) else (R.drawable.star_default)
        )
        binding.ivStar5.setImageResource(
            if (rating >= 5) (R.drawable.star_active) else (R.drawable.star_default)
        )

        // Let the user see the selected stars before moving on
        AppUtils.handler.postDelayed(RateResultRunnable(this, rating), 500)
    }
}
