/*
 * Shows a notification permission prompt with allow and not-now buttons, pulses a button with an
 * endless animation, and ignores the back key. initListeners logs a page-view event, starts the
 * animation and sets tokenRequest in the set_tool preferences. requestNotificationPermission asks
 * for POST_NOTIFICATIONS through PermissionX, with separate callbacks for explaining the request,
 * sending the user to settings and receiving the result.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.animation.ValueAnimator
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.callbacks.DialogActionClickListener
import app.callbacks.NavigationClickListener
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import app.listeners.AnimationUpdateListener
import mob.solvix.ai.homework.helper.math.R
import com.permissionx.guolindev.PermissionX
import reasons.ReasonCallback
import app.analytics.MultiSuccessCallback
import mob.solvix.ai.homework.helper.math.databinding.ActivityPermissionNotiBinding
import settings.SettingsCallback
import app.ads.AnalyticsTracker

class PermissionNotiActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityPermissionNotiBinding
    lateinit var btnAnim: ValueAnimator
    override fun getContentView(): View {
        val v = layoutInflater.inflate(R.layout.activity_permission_noti, null, false)
        // id tracks the view being looked up, so the exception names whichever of tvAllow or
        // tvNotNow is missing first.
        var id = R.id.tvAllow
        val tvAllow = ViewBindings.findChildViewById<TextView>(v, R.id.tvAllow)
        if (tvAllow != null) {
            id = R.id.tvNotNow
            val tvNotNow = ViewBindings.findChildViewById<TextView>(v, R.id.tvNotNow)
            if (tvNotNow != null) {
                binding =
                    ActivityPermissionNotiBinding(v as LinearLayout, tvAllow, tvNotNow)
                return v
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initExtras() {
        binding.tvAllow.setOnClickListener(
            NavigationClickListener(
                this,
                2
            )
        )
        binding.tvNotNow.setOnClickListener(DialogActionClickListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // btnAnim is lateinit; this catch covers destruction before initListeners has created it.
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
        AnalyticsTracker.logEvent("notify_guide_page_show", null)
        // Scales 1 → 1.05 → 1 over 800 ms and restarts forever; onDestroy is the only place it
        // stops.
        btnAnim = ValueAnimator.ofFloat(1f, 1.05f, 1f).setDuration(800)
        btnAnim.addUpdateListener(AnimationUpdateListener(this, 5))
        btnAnim.repeatCount = ValueAnimator.INFINITE
        btnAnim.repeatMode = ValueAnimator.RESTART
        btnAnim.start()
        // Written each time this setup runs, before any permission answer, and persisted
        // asynchronously by apply.
        val sp = App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        sp.edit().putBoolean("tokenRequest", true).apply()

    }

    fun requestNotificationPermission() {
        AnalyticsTracker.logEvent("notify_permission_show", null)
        // PermissionX.init ties the request to this activity.
        val request = PermissionX.init(this)
            .permissions("android.permission.POST_NOTIFICATIONS")
        // The reason callback handles the case where the request should be explained before asking
        // again; the settings callback handles the case where the permission can only be granted
        // from system settings.
        request.onExplainRequestReason(ReasonCallback(22))
        request.onForwardToSettings(SettingsCallback(19))
        // request starts the flow, and the final grant or denial goes to MultiSuccessCallback.
        request.request(
            MultiSuccessCallback(this, 8)
        )
    }

}
