package com.garvevel.ai.homework.helper.math.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import com.garvevel.ai.homework.helper.math.base.BaseActivity

import k0.g_2
import k0.i_2

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

class DefaultSplashActivity : BaseActivity() {
    private val firstLaunch = AtomicBoolean(true)

    override val contentView: View
        get() = TODO("Not yet implemented")

    override val shouldUseDarkBarIcons: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash helper differs for Android 12 (API 31) and later versus older versions.
        val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            g_2(this)
        } else {
            i_2(this)
        }
        splashScreen.a()
        super.onCreate(savedInstanceState)
        // Logs every launch extra; a null intent or extras skips logging.
        intent?.extras?.let { extras ->
            extras.keySet()?.forEach { key ->
                val valueStr = "pushLog launch key=$key value=${extras[key]}"
                println(valueStr)
            }
        }
        splashScreen.b(q0.d_2(this, 11))
        splashScreen.c(e5.h_2(this, 10))
        // firstLaunch flips to false once, one second after creation; compareAndSet keeps later
        // calls from changing it.
        launch {
            delay(1000L)
            firstLaunch.compareAndSet(true, false)
        }
    }

}
