/*
 * Dialog offering to unlock an answer by watching an ad or subscribing. On show it either sends a
 * VIP trial user with no quota left to the tip dialog, passing on the same callback, or it logs
 * the show, sizes the image and buttons from the screen width, and picks the buttons by VIP state.
 */
package app.dialog

import android.view.View
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.ads.Prefs
import app.ads.QuotaChecker
import app.base.BaseDialog
import mob.solvix.ai.homework.helper.math.databinding.DialogWatchAdBinding

class WatchAdDialog @JvmOverloads constructor(
    val adSource: String = "fromCrop",
    val callback: Callback? = null
) : BaseDialog() {
    private lateinit var binding: DialogWatchAdBinding

    override fun createView(): View {
        binding = DialogWatchAdBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun bindListeners() {
        with(binding) {
            ivClose.setOnClickListener { dismiss() }
            // Subscribe opens the paywall; the watch-ad buttons close the dialog, then call back.
            rlSubscribe.setOnClickListener(app.ui.listeners.ClickHandler(this@WatchAdDialog, 4))
            rlWatchAd.setOnClickListener(app.callbacks.NavigationClickListener(this@WatchAdDialog, 10))
            rlSingleWatchAd.setOnClickListener(app.ui.ClickHandler(this@WatchAdDialog, 10))
        }
    }

    /**
     * All four conditions must hold, and watchAdFirstTip counts as true when absent, so the
     * redirect repeats until that flag is stored as false.
     */
    override fun onShow() {
        // During a trial the first-time tip is shown instead of this dialog
        if (Prefs.isVip() && Prefs.getPrefs().getBoolean("inTrial", false) && !QuotaChecker.hasTrialQuota() && Prefs.getPrefs()
                .getBoolean("watchAdFirstTip", true)
        ) {
            dismiss()

            val activity = activity
            // The tip dialog is shown only when an activity and its fragment manager are still
            // present after dismiss.
            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager != null) {
                    WatchAdFirstTipDialog(callback).show(fragmentManager, "")
                }
            }
        } else {
            AnalyticsTracker.logEvent("ad_unlock_answer_popup_show", buildAnalyticsParams())

            // The image is 20 dp narrower than the screen at a 1.568 width-to-height ratio. With a
            // 1080 px screen and dp(20) giving 60 px, it is 1020 wide and 1020 / 1.568 = 650 high
            // after truncation.
            var layoutParam = binding.ivImg.layoutParams
            layoutParam.width = AppUtils.screenWidth() - AppUtils.dp(20)
            layoutParam.height = (layoutParam.width / 1.568f).toInt()
            binding.ivImg.layoutParams = layoutParam

            // Two side-by-side buttons share the width left after 20 dp and 15 dp. In the same
            // example, (1080 - 60 - 45) / 2 = 487 by integer division, and 487 / 3.05 gives a
            // height of 159.
            val w = (AppUtils.screenWidth() - AppUtils.dp(20) - AppUtils.dp(15)) / 2
            val h = (w / 3.05f).toInt()
            layoutParam = binding.rlSubscribe.layoutParams
            layoutParam.width = w
            layoutParam.height = h
            binding.rlSubscribe.layoutParams = layoutParam
            layoutParam = binding.rlWatchAd.layoutParams
            layoutParam.width = w
            layoutParam.height = h
            binding.rlWatchAd.layoutParams = layoutParam
            layoutParam = binding.rlSingleWatchAd.layoutParams
            // The single button spans the screen less 30 dp, which in that example is 990 wide and
            // 990 / 5.326 = 185 high.
            layoutParam.width = AppUtils.screenWidth() - AppUtils.dp(20) - AppUtils.dp(10)
            layoutParam.height = (layoutParam.width / 5.326f).toInt()
            binding.rlSingleWatchAd.layoutParams = layoutParam

            if (Prefs.isVip()) {
                binding.rlSingleWatchAd.visibility = View.VISIBLE
                binding.rlWatchAd.visibility = View.GONE
                binding.rlSubscribe.visibility = View.GONE
            } else {
                binding.rlSingleWatchAd.visibility = View.GONE
                binding.rlWatchAd.visibility = View.VISIBLE
                binding.rlSubscribe.visibility = View.VISIBLE
            }
        }
    }

    fun buildAnalyticsParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        var adField: String? = null
        // The default source fromCrop gets the first label, fromInput the second and any other
        // source the third, so adField is always set before use.
        if (adSource == "fromCrop") {
            adField = "拍照解题"
        } else {
            adField = if (adSource == "fromInput") {
                "结果页"
            } else {
                "文字结题"
            }
        }
        params["ad_from"] = adField!!

        return params
    }

    interface Callback {
        fun onWatchAd()
    }

    companion object {
        const val initialValue = 0
    }
}
