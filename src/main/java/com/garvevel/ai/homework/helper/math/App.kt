package com.garvevel.ai.homework.helper.math

import android.app.Activity
import android.content.Context

import androidx.activity.ConnectionCallback

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds

import coroutines.DispatcherSet
import coroutines.IoDispatcherHolder

import billing.BillingConnection
import billing.BillingParams

import application.BaseApplication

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
import app.analytics2.SyncUserContinuation

import app.device.Device

import app.ads.Buy
import app.ads.ForegroundTracker

import util.CoroutineResults

class App : BaseApplication() {

    companion object {
        lateinit var context: Context
        var currentActivity: Activity? = null 
    }

    override fun onCreate() {
        super.onCreate()
        // Must stay first: ContextHolder.getContext() reads this, and the billing setup and
        // preferences below call it.
        context = this
        AjLatexMath.init(this)
        LitePal.initialize(this)
        // Opens the database now, so LitePal creates or upgrades it at startup rather than on the
        // first query.
        LitePal.getDatabase()
        val buy = Buy
        val billingClient =
            BillingConnection(BillingParams(), ContextHolder.getContext(), buy)
        // Assigned before startConnection, so Buy already holds the client when the connection
        // starts.
        Buy.billingClient = billingClient
        billingClient.startConnection(ConnectionCallback());
        
        // Launch the startup coroutines
        CoroutineResults.launch(DispatcherSet, null, 0, ConfigFetchCoroutine(null), 3);
        CoroutineResults.launch(DispatcherSet, null, 0, ConfigSyncCoroutine(null), 3);
        CoroutineResults.launch(DispatcherSet, null, 0, LanguageConfigCoroutine(null), 3);
        CoroutineResults.launch(DispatcherSet, null, 0, LimitConfigCoroutine(null), 3);
        CoroutineResults.launch(DispatcherSet, null, 0, QuestionTypeConfigCoroutine(null), 3);
        CoroutineResults.launch(DispatcherSet, null, 0, PremiumPlanConfigCoroutine(null), 3);
        CoroutineResults.launch(DispatcherSet, null, 0, AdConfigCoroutine(null), 3);

        val adjustConfig = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production")
        adjustConfig.setLogLevel(LogLevel.SUPRESS)
        // Adjust reports under the uid from Device.getOrCreateUid(). It has to be on the config
        // before Adjust.onCreate reads it.
        adjustConfig.setExternalDeviceId(Device.getOrCreateUid())
        Adjust.onCreate(adjustConfig)
        // Registered after Adjust.onCreate, because this tracker forwards resume and pause to
        // Adjust.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        val preferences = ContextHolder.getContext().getSharedPreferences("set_tool", 0)
        val edit = preferences.edit();
        // Clears currFuncType on every process start, so a value from an earlier run is not
        // carried over.
        edit.putString("currFuncType", "")
        edit.apply()

        val eventSyncScheduler = EventSyncScheduler
        CoroutineResults.launch(DispatcherSet, IoDispatcherHolder.io, 0, SyncUserContinuation(null), 2);
        // The first sync message (what = 0) is posted after 10000 ms, which is 10 s.
        EventSyncScheduler.syncHandler.sendEmptyMessageDelayed(0, 10000)

        AudienceNetworkAds.initialize(this)

        MobileAds.initialize(this, AdapterStatusLogger())

        registerActivityLifecycleCallbacks(
            ForegroundTracker.instance
        )
    }

    object ContextHolder {
        fun getContext(): Context {
            return context
        }
    }
}
