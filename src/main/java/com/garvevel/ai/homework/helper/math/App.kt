/*
 * Sets up process-wide services when the application starts. It stores the application context in
 * companion fields that the rest of the app reads, then initializes JLatexMath and LitePal and
 * connects the billing client held by Buy. Next it launches the config coroutines, configures
 * Adjust, resets a stored preference, starts event syncing and the ad SDKs, and registers
 * lifecycle callbacks. Order matters: the context fields are assigned first because later steps
 * read them through ContextHolder.
 */
package com.garvevel.ai.homework.helper.math

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

import android.app.Application

import org.litepal.LitePal
import org.scilab.forge.jlatexmath.core.AjLatexMath

import app.config.AdapterStatusLogger
import app.config.AdConfigCoroutine
import app.config.ConfigFetchCoroutine
import app.config.ConfigSyncCoroutine
import app.config.LanguageConfigCoroutine
import app.config.LimitConfigCoroutine
import app.config.QuestionTypeConfigCoroutine
import app.config.PremiumPlanConfigCoroutine

import app.analytics2.EventSyncScheduler
import app.analytics2.syncUser

import app.device.Device

import app.ads.Buy
import app.ads.ForegroundTracker
import app.ads.BillingSetupListener

class App : Application() {

    companion object {
        /**
         * Reading this lateinit property before onCreate assigns it throws
         * UninitializedPropertyAccessException, and so does each accessor below.
         */
        lateinit var context: Context
        var currentActivity: Activity? = null 

        // The names the callers use for the same context and activity
        lateinit var appContext: Context
        /**
         * Returns the ContextHolder object, whose getContext() reads the same context field.
         */
        val instance get() = ContextHolder
        val currActivity: Activity? get() = currentActivity
        /**
         * The JVM name is changed because the context property already generates a getContext()
         * getter with the same signature.
         */
        @JvmName("contextOf")
        fun getContext(): Context = context
        fun context(): Context = context
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else because the billing builder and the preferences step read
        // it through ContextHolder.getContext().
        context = this
        appContext = this
        AjLatexMath.init(this)
        LitePal.initialize(this)
        // Opening the database here makes table creation happen at startup rather than on the
        // first query.
        LitePal.getDatabase()
        val buy = Buy
        val billingClient =
            BillingClient.newBuilder(ContextHolder.getContext()).setListener(buy).enablePendingPurchases().build()
        Buy.billingClient = billingClient
        // The connection is asynchronous, and the listener receives its result together with a
        // fresh BooleanRef that starts as false.
        billingClient.startConnection(BillingSetupListener(Ref.BooleanRef()));
        
        // Launch the startup coroutines
        GlobalScope.launch { ConfigFetchCoroutine() }
        // Like the launch above, each of these runs on Dispatchers.Default with no guaranteed
        // order, so none of them can count on another having finished.
        GlobalScope.launch { ConfigSyncCoroutine() }
        GlobalScope.launch { LanguageConfigCoroutine() }
        GlobalScope.launch { LimitConfigCoroutine() }
        GlobalScope.launch { QuestionTypeConfigCoroutine() }
        GlobalScope.launch { PremiumPlanConfigCoroutine() }
        GlobalScope.launch { AdConfigCoroutine() }

        val adjustConfig = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production")
        adjustConfig.setLogLevel(LogLevel.SUPRESS)
        // Adjust records are tied to the same uid that Device.getOrCreateUid() returns to the rest
        // of the app.
        adjustConfig.setExternalDeviceId(Device.getOrCreateUid())
        Adjust.onCreate(adjustConfig)
        // Registered after Adjust.onCreate, so the resume and pause calls the tracker forwards
        // reach an SDK that already has its config.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        // Mode 0 is MODE_PRIVATE, and currFuncType is overwritten on every process start, so a
        // value saved in an earlier run never carries over.
        val preferences = ContextHolder.getContext().getSharedPreferences("set_tool", 0)
        val edit = preferences.edit();
        edit.putString("currFuncType", "")
        edit.apply()

        val eventSyncScheduler = EventSyncScheduler
        GlobalScope.launch(Dispatchers.IO) { syncUser() }
        // syncUser runs right away on IO, while the handler's first message (what = 0) is
        // delivered 10000 ms, that is 10 seconds, after startup.
        EventSyncScheduler.syncHandler.sendEmptyMessageDelayed(0, 10000)

        AudienceNetworkAds.initialize(this)

        MobileAds.initialize(this, AdapterStatusLogger())

        registerActivityLifecycleCallbacks(
            ForegroundTracker.instance
        )
    }

    object ContextHolder {
        @JvmStatic
        fun getContext(): Context {
            return context
        }
    }
}
