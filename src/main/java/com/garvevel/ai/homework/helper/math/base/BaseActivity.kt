/*
 * Base class for the app's screens. Each activity gets a main-thread coroutine scope that is
 * cancelled in onDestroy. It forces light (non-night) mode, makes the status and navigation bars
 * transparent with the content drawn behind them, and picks the bar icon colour from
 * shouldUseDarkBarIcons(). Pause and resume are also forwarded to IronSource.
 */
package com.garvevel.ai.homework.helper.math.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.ironsource.mediationsdk.IronSource
import com.garvevel.ai.homework.helper.math.ui.activity.ContactActivity
import com.garvevel.ai.homework.helper.math.ui.activity.DefaultSplashActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import kotlin.coroutines.CoroutineContext

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so coroutines launched from the
     * activity run on the UI thread and one failing child does not cancel the others.
     */
    val scopeHolder = MainScope()

    /**
     * Declared final so every coroutine launched through this activity stays under scopeHolder's
     * job, which onDestroy cancels.
     */
    final override val coroutineContext: CoroutineContext
        get() = scopeHolder.coroutineContext

    /**
     * 子类决定状态栏/导航栏图标颜色，返回 true 时使用浅色图标
     */
    open fun shouldUseDarkBarIcons(): Boolean = isUseDarkBarIcon()

    // Subclasses override whichever of the three forms they use; all end up in shouldUseDarkBarIcons().
    open fun isUseDarkBarIcon(): Boolean = shouldUseDarkBarIcons

    /**
     * The default is true for every screen except ContactActivity.
     */
    open val shouldUseDarkBarIcons: Boolean
        get() = this !is ContactActivity

    /**
     * 子类提供内容视图
     */
    abstract fun getContentView(): View

    /**
     * The hooks run in the order initViews, initView, initListeners, initExtras, after setContentView.
     */
    open fun initViews() {}

    open fun initView() {}

    open fun initListeners() {}

    open fun initExtras() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 切换到模式 1 并通知所有存活实例
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Any exception from the bar setup is swallowed, so the screen still gets its content and
        // the bars keep whatever look was applied before the failure.
        try {
            setupStatusBar()
            setupNavigationBar()
        } catch (e: Exception) {
        }

        // DefaultSplashActivity skips setContentView and all four hooks, so it has to set up its
        // own content.
        if (this !is DefaultSplashActivity) {
            setContentView(getContentView())
            initViews()
            initView()
            initListeners()
            initExtras()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the CoroutineScope extension, which cancels scopeHolder's job and stops every
        // coroutine launched from this activity.
        cancel()
    }

    /**
     * Declared final so subclasses cannot skip the IronSource pause; onResume stays open, so an
     * override has to call super to keep IronSource.onResume.
     */
    final override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }

    /**
     * 设置 StatusBar 样式和透明度
     */
    fun setupStatusBar() {
        // The translucent flag has to be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // statusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // These layout flags let the content draw under the status bar, so layouts have to handle
        // their own top inset.
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = Color.TRANSPARENT
        // For ContactActivity the default is false, so the light flag is set and it gets dark
        // icons; every other screen gets light icons by default.
        val isDarkIcons = shouldUseDarkBarIcons()
        val flags = window.decorView.systemUiVisibility
        val newFlags = if (isDarkIcons) {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() // 白色图标
        } else {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 黑色图标
        }
        window.decorView.systemUiVisibility = newFlags
    }

    fun setupNavigationBar() {
        // The navigation bar contrast is turned off only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The property exists only from API 29; leaving it on lets the system draw a contrast
            // scrim over the transparent bar.
            window.isNavigationBarContrastEnforced = false
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_HIDE_NAVIGATION lets the content extend under the navigation bar, so bottom
        // insets are the layout's job.
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        window.navigationBarColor = Color.TRANSPARENT

        val isDarkIcons = shouldUseDarkBarIcons()

        // 设置图标颜色（仅适用于 API >= 26）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val flags = window.decorView.systemUiVisibility
            val newFlags = if (isDarkIcons) {
                flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv() // 白色图标
            } else {
                flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR // 黑色图标
            }
            window.decorView.systemUiVisibility = newFlags
        }
    }


}
