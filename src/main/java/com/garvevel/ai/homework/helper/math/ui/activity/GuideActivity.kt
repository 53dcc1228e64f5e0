/*
 * Plays one bundled video in a zoomed player with its controls hidden, and pulses a button with a
 * scale animation. getContentView sets the binding that initExtras and onResume read, so it must
 * run before them. onResume rebuilds the ExoPlayer each time the page comes back. onDestroy
 * releases the player, clears the main-thread handler and stops the animation, and it tolerates
 * any of these never having been created. Showing the page also logs an analytics event.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.GuideLoadListener
import app.callbacks.NavigationClickListener
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import mob.solvix.ai.homework.helper.math.databinding.ActivityGuideBinding
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import app.ui.ClickHandler
import app.listeners.AnimationUpdateListener
import mob.solvix.ai.homework.helper.math.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import app.ads.AnalyticsTracker

/**
 * Guide screen that plays a video in the player view and pulses a button with an endless scale
 * animation. Showing it records guide1Show in the set_tool preferences.
 */
class GuideActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * Set only in getContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityGuideBinding
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread; onDestroy drops
     * every pending callback and message.
     */
    val handler = GuideHandler(android.os.Looper.getMainLooper())
    lateinit var btnAnim: ValueAnimator

    class GuideHandler(looper: android.os.Looper) : android.os.Handler(looper)


    override fun getContentView(): View {
        val v = layoutInflater.inflate(R.layout.activity_guide, null, false)
        val ivPlace = ViewBindings.findChildViewById<ImageView>(v, R.id.ivPlace)
        val playView = ViewBindings.findChildViewById<PlayerView>(v, R.id.playView)
        val rlVideo = ViewBindings.findChildViewById<RelativeLayout>(v, R.id.rlVideo)
        val tvContinue = ViewBindings.findChildViewById<TextView>(v, R.id.tvContinue)
        val tvContinue2 = ViewBindings.findChildViewById<TextView>(v, R.id.tvContinue2)
        val tvSkip = ViewBindings.findChildViewById<TextView>(v, R.id.tvSkip)
        // only the skip button is required in every layout variant
        if (tvSkip == null) {
            val resourceName = v.resources.getResourceName(R.id.tvSkip)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(v, R.id.viewPager)
        /**
         * Views other than tvSkip may be null here, but initExtras and onResume dereference
         * tvContinue2 and playView with !!, so the layout in use must contain them too.
         */
        binding = ActivityGuideBinding(
            v as RelativeLayout,
            ivPlace,
            playView,
            rlVideo,
            tvContinue,
            tvContinue2,
            tvSkip,
            viewPager
        )
        return v
    }

    override fun initExtras() {
        binding.tvSkip.setOnClickListener(ClickHandler(this, 4))
        binding.tvContinue2!!.setOnClickListener(NavigationClickListener(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // exoPlayer is lateinit, so if onResume never ran this read throws; the catch lets the
        // rest of teardown still run.
        try {
            exoPlayer.release()
        } catch (e: Throwable) {}
        handler.removeCallbacksAndMessages(null)
        // The same guard applies to btnAnim, which exists only after initListeners has run.
        try {
            btnAnim.cancel()
        } catch (e: Throwable) {}
    }

    lateinit var exoPlayer: SimpleExoPlayer
    /**
     * Runs on every resume, so a fresh player is built and attached each time the screen comes
     * back; the one it replaces is released.
     */
    override fun onResume() {
        super.onResume()
        if (::exoPlayer.isInitialized) exoPlayer.release()
        val builder = SimpleExoPlayer.Builder(App.context)
        // a builder may only be used once
        exoPlayer = builder.build()
        // The factory turns the MediaItem into a MediaSource, and prepare starts loading it;
        // setPlayWhenReady(true) below makes playback begin as soon as enough is buffered.
        val dataSourceFactory = DefaultMediaSourceFactory(App.context)
        val videoUri = Uri.parse("rawresource:///2131820548")
        val itemBuilder = MediaItem.Builder()
        itemBuilder.setUri(videoUri)
        exoPlayer.setMediaSource(dataSourceFactory.createMediaSource(itemBuilder.build()))
        exoPlayer.prepare()

        // ZOOM keeps the video's aspect ratio and crops it to fill the view; with useController
        // false, no playback controls are shown.
        binding.playView!!.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        binding.playView!!.player = exoPlayer
        binding.playView!!.useController = false
        exoPlayer.addListener(GuideLoadListener(this))
        exoPlayer.setPlayWhenReady(true)
    }

    override fun initListeners() {
        AnalyticsTracker.logEvent("app_guide2_page_show", null)
        // apply writes the flag in the background, so this returns before the value reaches disk.
        val sp = App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        sp.edit().putBoolean("guide1Show", true).apply()
        // One cycle goes 1 → 1.1 → 1 over 800 ms and peaks near 400 ms. Because it ends where it
        // starts, RESTART repeats without a jump, and INFINITE keeps it running until onDestroy
        // cancels it.
        btnAnim = ValueAnimator.ofFloat(1f, 1.1f, 1f).setDuration(800)
        btnAnim.addUpdateListener(AnimationUpdateListener(this, 2))
        btnAnim.repeatCount = ValueAnimator.INFINITE
        btnAnim.repeatMode = ValueAnimator.RESTART
        btnAnim.start()
    }


}
