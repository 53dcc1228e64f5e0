/*
 * Keeps the system splash screen up for about a second at launch and hands its exit animation to a
 * MultiTaskCallback. The splash is installed before super.onCreate, and a coroutine clears an
 * AtomicBoolean that the keep-on-screen condition checks.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import com.garvevel.ai.homework.helper.math.base.BaseActivity

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.analytics.MultiTaskCallback

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

class DefaultSplashActivity : BaseActivity() {
    private val firstLaunch = AtomicBoolean(true)

    override fun getContentView(): View
        = TODO("Not yet implemented")

    override val shouldUseDarkBarIcons: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the androidx splash API expects.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Prints every launch extra to stdout, one line per key; with no intent or no extras
        // nothing is printed.
        intent?.extras?.let { extras ->
            extras.keySet()?.forEach { key ->
                val valueStr = "pushLog launch key=$key value=${extras[key]}"
                println(valueStr)
            }
        }
        // The splash stays up until firstLaunch flips, one second after creation.
        splashScreen.setKeepOnScreenCondition { firstLaunch.get() }
        splashScreen.setOnExitAnimationListener(MultiTaskCallback(this, 10))
        launch {
            delay(1000L)
            // compareAndSet only changes true to false, so a second run leaves the flag false.
            firstLaunch.compareAndSet(true, false)
        }
    }

}
