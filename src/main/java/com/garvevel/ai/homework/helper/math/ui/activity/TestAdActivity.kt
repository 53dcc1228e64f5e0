/*
 * Test screen that inflates its binding and, in initListeners, creates a Vungle standard-size
 * banner. The banner's events are routed to AdCallbackLogger and a load is requested.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import app.callbacks.AdCallbackLogger
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import mob.solvix.ai.homework.helper.math.databinding.ActivityTestAdBinding

class TestAdActivity : BaseActivity() {
    class LooperHandler(looper: Looper) : Handler(looper)

    init {
        LooperHandler(Looper.getMainLooper())
    }

    override fun getContentView(): View {
        // The binding is kept local, so no other method can reach its views.
        val binding = ActivityTestAdBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initListeners() {
        val ad = BannerAd(
            this,
            "YOUR_BANNER_PLACEMENT_ID",
            BannerAdSize.BANNER
        )
        ad.adListener = AdCallbackLogger()
        ad.load()

    }
}
