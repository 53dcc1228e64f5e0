/*
 * Launch screen that plays a bundled clip full-screen with no controller. If "clickGetStart" is
 * set in "set_tool", it also loads the "app_start" ad alongside the clip. A successful load stores
 * the ad data and sets adLoaded. showAppOpenAd shows the ad only when it is an AppOpenAd, and any
 * throw falls through to goNext. goNext sends users without "guide1Show" to GuideActivity, and
 * everyone else to MainActivity or PermissionCameraActivity depending on camera permission,
 * finishing this screen each time.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.callbacks.NavigationClickListener
import app.callbacks.AdEventCallback as SplashAdContentCallback
import app.callbacks.SplashPlayerListener
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import mob.solvix.ai.homework.helper.math.databinding.SplashBinding

class SplashActivity : BaseActivity() {
    companion object {
        fun showAppOpenAd(activity: SplashActivity) {
            try {
                // adCallbackData is lateinit and set only on load success, so reading it earlier
                // throws, and the catch turns that into goNext.
                val cd = activity.adCallbackData
                val ad = cd.ad
                if (ad is AppOpenAd) {
                    ad.setFullScreenContentCallback(SplashAdContentCallback(activity))
                    ad.show(activity)
                }
            } catch (e: Throwable) {
                activity.goNext()
            }
        }
    }

    lateinit var binding: SplashBinding


    lateinit var exoPlayerFirst: SimpleExoPlayer
    /**
     * This becomes true only in the load success callback and is reset to false before each load.
     */
    var adLoaded = false
    lateinit var adCallbackData: AdManager.CallbackData

    fun showAppOpenAd() = showAppOpenAd(this)

    override fun getContentView(): View {
        binding = SplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun shouldUseDarkBarIcons(): Boolean {
        return false
    }

    override fun initExtras() {
        binding.tvGetStarted?.setOnClickListener(NavigationClickListener(this@SplashActivity, 4))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading an unset lateinit throws, so the catch covers a screen destroyed before
        // initListeners built the player.
        try {
            exoPlayerFirst.release()
        } catch (e: Throwable) {
        }
    }

    override fun initListeners() = with(binding) {
        AnalyticsTracker.logEvent("app_launch_page_show", null)


        exoPlayerFirst = SimpleExoPlayer.Builder(App.appContext).build()
        // Start clip bundled as a raw resource
        exoPlayerFirst.setMediaSource(
            DefaultMediaSourceFactory(App.appContext)
                .createMediaSource(MediaItem.fromUri(Uri.parse("rawresource:///2131820550")))
        )
        exoPlayerFirst.prepare()
        // playViewStart is nullable in the binding, so these calls are skipped when the view is
        // absent, while the player is still built and started.
        playViewStart?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playViewStart?.player = exoPlayerFirst
        playViewStart?.useController = false
        exoPlayerFirst.addListener(SplashPlayerListener(this@SplashActivity))
        exoPlayerFirst.playWhenReady = true

        // The ad is requested only after the user has tapped get started on an earlier launch.
        if (App.appContext.getSharedPreferences("set_tool", MODE_PRIVATE)
                .getBoolean("clickGetStart", false)
        ) {
            adLoaded = false
            AdManager.loadAd(
                this@SplashActivity,
                "app_start",
                object : AdManager.PlacementCallback {
                    override fun onSuccess(cd: AdManager.CallbackData) {
                        adLoaded = true
                        adCallbackData = cd
                    }

                    override fun onFailure() {
                    }
                })
        }

    }

    fun goNext() {
        // "Get started" may already have left this screen before the clip's route comes due.
        if (isFinishing) return
        val isGuide1Show = App.appContext.getSharedPreferences("set_tool", MODE_PRIVATE)
            .getBoolean("guide1Show", false)
        if (isGuide1Show) {
            openNextScreen()
        } else {
            startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
            finish()
        }
    }

    fun openNextScreen() {
        // Both branches finish this screen and pass zero animations so the next screen appears
        // without a transition.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
            overridePendingTransition(0, 0)
        } else {
            startActivity(Intent(this@SplashActivity, PermissionCameraActivity::class.java))
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
