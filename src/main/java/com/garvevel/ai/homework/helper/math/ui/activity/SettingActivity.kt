/*
 * Settings screen: it inflates its binding, gives each row a click listener built with an integer
 * argument, and sizes the rlVip banner from the screen width. On every resume it reads the boolean
 * "v" from the "set_tool" preferences to choose the banner's tip image. clickVip reads the same
 * flag and does nothing when it is set. Otherwise it opens VipActivity only when product data is
 * present and the network is up. If not, it starts a product fetch and shows a retry dialog that
 * re-runs the same check.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.ads.Buy
import app.api.SolveHelper
import app.callbacks.DialogActionClickListener
import app.callbacks.PrivacyLinkListener
import app.callbacks.SettingClickListener
import app.callbacks.SettingClickListener2
import app.callbacks.SettingMenuClickListener
import app.callbacks.TermsLinkListener
import app.dialog.NoNetDialog
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import mob.solvix.ai.homework.helper.math.databinding.SettingBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mob.solvix.ai.homework.helper.math.R

class SettingActivity : BaseActivity() {
    companion object {
        // The request code the privacy and terms links are opened with
        const val requestCode = 0
    }

    /**
     * Assigned in getContentView; initExtras, onResume and initListeners all dereference it, so
     * they rely on that having run first.
     */
    lateinit var binding: SettingBinding
    override fun getContentView(): View {
        binding = SettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun shouldUseDarkBarIcons(): Boolean {
        return false
    }

    /**
     * Several rows share a listener class and differ only by the integer argument, so changing a
     * number changes which behaviour that row gets.
     */
    override fun initExtras() = with(binding) {
        ivBack.setOnClickListener(SettingClickListener2(0, this@SettingActivity))
        rlContact.setOnClickListener(SettingMenuClickListener(1, this@SettingActivity))
        rlFaq.setOnClickListener(SettingClickListener(this@SettingActivity, 0))
        rlHistory.setOnClickListener(SettingMenuClickListener(0, this@SettingActivity))
        rlLog.setOnClickListener(SettingClickListener(this@SettingActivity, 1))
        rlPrivacy.setOnClickListener(PrivacyLinkListener(0))
        rlTerm.setOnClickListener(TermsLinkListener(0))
        rlVip.setOnClickListener(DialogActionClickListener(this@SettingActivity, 3))
        rlStartCheck.setOnClickListener(SettingClickListener2(1, this@SettingActivity))
    }

    override fun onResume() {
        super.onResume()
        // This is read on each resume rather than once, so the tip image matches the flag after
        // the user comes back from another screen.
        val isVip = App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
            .getBoolean("v", false)
        val res =
            if (isVip) R.drawable.is_vip_tip else R.drawable.set_vip_desc
        binding.ivVipTip.setImageResource(res)
    }

    override fun initListeners() = with(binding) {
        AnalyticsTracker.logEvent("setting_page_show", null)
        tvVersionName.text = "${getString(R.string.app_name_en)} 1.0.72"
        // These two rows stay hidden even though initExtras still attaches their listeners.
        rlLog.isVisible = false
        rlStartCheck.isVisible = false
        val lp = rlVip.layoutParams
        // The banner spans the screen width minus 40dp, and its height comes from a fixed
        // width-to-height ratio below.
        lp.width = AppUtils.getScreenWidth() - AppUtils.dp2px(40)
        val wm = App.appContext.getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        val density = displayMetrics.density
        // The width is converted to dp, so 1080px at density 2.625 gives 411 and takes the phone
        // branch.
        val width = (displayMetrics.widthPixels / density).toInt()
        // Screens wider than 600dp get the tablet banner
        if (width > 600) {
            rlVip.setBackgroundResource(R.drawable.set_vip_bg_pad)
            // For example, a 1560px-wide banner gets 1560 / 5.44 = 286px height after truncation.
            lp.height = (lp.width / 5.44f).toInt()
        } else {
            rlVip.setBackgroundResource(R.drawable.set_vip_bg)
            // For example, 1080px minus 105px (40dp at 2.625) is 975px wide, and 975 / 4.375
            // truncates to 222px tall.
            lp.height = (lp.width / 4.375f).toInt()
        }
        rlVip.layoutParams = lp
    }

    fun clickVip() {
        val isVip = App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
            .getBoolean("v", false)
        if (isVip) {
            return
        }
        val products = Buy.instance.getPrimaryProducts()
        if (!products.isNullOrEmpty() && AppUtils.isNetworkConnected()) {
            val intent = Intent(App.appContext, VipActivity::class.java)
            intent.putExtra("reason", "setting")
            intent.putExtra("fromPage", "")
            // The start goes through the application context rather than an Activity, which needs
            // this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.appContext.startActivity(intent)
            return
        }
        // The fetch runs in GlobalScope and is not awaited, so it can outlive this screen while
        // the dialog shows immediately.
        GlobalScope.launch {
            SolveHelper.fetchProductList()
        }
        val dialog = NoNetDialog(true, object : NoNetDialog.Callback {
            override fun onRetry() {
                // Retry re-enters the whole check, so a retry while still offline or without
                // products shows another dialog.
                clickVip()
            }

        })
        dialog.show(supportFragmentManager, "")
    }
}
