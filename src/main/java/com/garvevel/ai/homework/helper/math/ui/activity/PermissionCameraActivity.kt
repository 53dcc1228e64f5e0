/*
 * Shows a camera permission prompt with allow and not-now buttons, each handed to a listener that
 * receives this activity, while a scale animation pulses a button. The back key is ignored, so
 * leaving the page depends on those buttons. getContentView sets the binding, so it must run
 * before initExtras reads it. initListeners logs a page-view event and starts the animation, which
 * onDestroy cancels.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.callbacks.NavigationClickListener
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import app.ui.ClickHandler
import app.listeners.AnimationUpdateListener
import mob.solvix.ai.homework.helper.math.R
import mob.solvix.ai.homework.helper.math.databinding.ActivityPermissionCameraBinding
import app.ads.AnalyticsTracker

class PermissionCameraActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityPermissionCameraBinding
    lateinit var btnAnim: ValueAnimator
    override fun getContentView(): View {
        val v = layoutInflater.inflate(R.layout.activity_permission_camera, null, false)
        // id tracks the view being looked up, so the exception names whichever of tvAllow or
        // tvNotNow is missing first.
        var id = R.id.tvAllow
        val tvAllow = ViewBindings.findChildViewById<TextView>(v, R.id.tvAllow)
        if (tvAllow != null) {
            id = R.id.tvNotNow
            val tvNotNow = ViewBindings.findChildViewById<TextView>(v, R.id.tvNotNow)
            if (tvNotNow != null) {
                binding =
                    ActivityPermissionCameraBinding(v as LinearLayout, tvAllow, tvNotNow)
                return v
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initExtras() {
        binding.tvAllow.setOnClickListener(
            ClickHandler(
                this,
                6
            )
        )
        binding.tvNotNow.setOnClickListener(
            NavigationClickListener(
                this,
                1
            )
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // btnAnim is lateinit; if initListeners never ran, reading it throws, and the catch lets
        // destruction finish.
        try {
            btnAnim.cancel()
        } catch (e: Throwable) {
        }
    }

    // the back key is swallowed on this page
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun initListeners() {
        AnalyticsTracker.logEvent("camera_guide_page_show", null)
        // A gentler pulse than the guide page: 1 → 1.05 → 1 every 800 ms, repeating until
        // cancelled.
        btnAnim = ValueAnimator.ofFloat(1f, 1.05f, 1f).setDuration(800)
        btnAnim.addUpdateListener(AnimationUpdateListener(this, 4))
        btnAnim.repeatCount = ValueAnimator.INFINITE
        btnAnim.repeatMode = ValueAnimator.RESTART
        btnAnim.start()
    }

}
