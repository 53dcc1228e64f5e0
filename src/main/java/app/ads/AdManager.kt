/*
 * Loads ads through configured waterfalls of placements, caches preloaded ads and shows them.
 * loadAd walks the list from AdConfigManager.getWaterfallPlacements through loadFromPlacement,
 * gating each placement on its config and stored timestamps, and reports one CallbackData or one
 * failure to the caller's PlacementCallback. preload walks the same list through
 * preloadFromPlacement without gates or timeouts and parks the result in loadedAds, which the next
 * loadAd for that request consumes. Each per-format loader starts a main-thread timeout and turns
 * the SDK result into a LoadCallback call. showAd records the daily count, stores the controller
 * in activeController and shows the ad.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity

/**
 * All state lives in this singleton's maps keyed by the request string, so every caller using the
 * same request shares one cached ad, one preload waterfall and one on-demand waterfall with its
 * callback.
 */
object AdManager {

    /**
     * Result of loading a single placement; the waterfall code implements it and decides whether
     * to move on to the next placement or report to the caller.
     */
    interface LoadCallback {
        fun onSuccess(ad: Any)
        fun onFailure()

        /**
         * Lets loaders that call onAdLoaded reach the same handling as onSuccess without
         * implementing both.
         */
        fun onAdLoaded(ad: Any) = onSuccess(ad)
    }

    /**
     * One loaded ad together with the request it was loaded for and the placement that filled it;
     * it is what reaches a PlacementCallback and what loadedAds caches.
     */
    data class CallbackData(
        val request: String,
        val placementId: String,
        val ad: Any
    )

    /**
     * Result of a whole waterfall: onSuccess with the first placement that filled, or onFailure
     * once every placement failed or could not be tried.
     */
    interface PlacementCallback {
        fun onSuccess(data: CallbackData)
        fun onFailure()
    }

    // The loaded ad as the answer screen's listeners name it
    data class AdEntry(
        val requestUUID: String,
        val placementId: String,
        val ad: Any
    )

    /**
     * Adapter for listeners that take an AdEntry: implementers supply onAdLoaded and onAdFailed,
     * and the PlacementCallback methods forward to them.
     */
    interface AdLoadCallback : PlacementCallback {
        fun onAdLoaded(entry: AdEntry)
        fun onAdFailed()

        /**
         * Copies the three fields by position, so CallbackData("result", "p1", ad) arrives as
         * AdEntry(requestUUID = "result", placementId = "p1", ad).
         */
        override fun onSuccess(data: CallbackData) = onAdLoaded(AdEntry(data.request, data.placementId, data.ad))

        override fun onFailure() = onAdFailed()
    }

    /**
     * onDismiss is the reward signal: the ad was watched (or could not be shown), so close() may
     * continue the flow. onContinue and onRewardEarned are the names the ad callbacks use for it.
     */
    interface InterstitialController {
        fun show()
        fun close()
        fun onDismiss()

        fun onContinue() = onDismiss()

        fun onRewardEarned() = onDismiss()
    }

    /**
     * At most one preloaded ad per request; loadAd sets the slot to null after handing the ad out,
     * and preload only refills a slot that is null or absent.
     */
    val loadedAds = HashMap<String, CallbackData?>()
    /**
     * Handler on the main looper, so every load timeout runnable runs on the main thread.
     */
    val handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * Waterfall placement ids for preloads, replaced each time preload starts for a request.
     */
    val placementLists = HashMap<String, List<String>>()
    /**
     * Position in placementLists[request] that preloadFromPlacement is loading; reset to 0 by
     * preload and advanced by one on each failure.
     */
    val placementListIndexes = HashMap<String, Int>()
    /**
     * Waterfall placement ids for on-demand loads started by loadAd; the list object's identity
     * also marks which load a loader callback belongs to.
     */
    val pendingPlacementLists = HashMap<String, List<String>>()
    /**
     * Position in pendingPlacementLists[request]; loadAd resets it to 0 and each placement failure
     * advances it by one.
     */
    val pendingPlacementIndexes = HashMap<String, Int>()
    /**
     * Caller callback for the current on-demand load of each request; it gets the single final
     * success or failure.
     */
    val pendingCallbacks = HashMap<String, PlacementCallback>()
    /**
     * Controller of the ad most recently passed to showAd; the Facebook interstitial listener,
     * built at load time, reaches the controller only through this field.
     */
    var activeController: InterstitialController? = null

    /**
     * Returns a cached preloaded ad if there is one, otherwise starts a gated waterfall load; a
     * null activity fails at once without touching any state.
     */
    fun loadAd(activity: Activity?, request: String, callback: PlacementCallback) {
        if (activity == null) {
            return callback.onFailure()
        }

        // A cached ad is handed out once: the slot goes back to null so the next call loads fresh
        // and preload may refill it.
        if (loadedAds.containsKey(request) && loadedAds[request] != null) {
            callback.onSuccess(loadedAds[request]!!)
            loadedAds[request] = null
            return
        }

        try {
            // Starting a new load for a request replaces any earlier waterfall, index and
            // callback. Loader callbacks look up pendingCallbacks[request] when they fire, so an
            // ad from a still-running earlier load reaches the newest callback; its failures are
            // dropped.
            if (pendingPlacementLists.containsKey(request)) {
                pendingPlacementLists.remove(request)
            }
            if (pendingCallbacks.containsKey(request)) {
                pendingCallbacks.remove(request)
            }
            // The index is reset before the waterfall is fetched, so loadFromPlacement always
            // starts at the first placement.
            pendingPlacementIndexes[request] = 0

            val waterfall = AdConfigManager.getWaterfallPlacements(request)

            // On an empty waterfall the callback is not stored, so nothing later can report to it
            // a second time.
            if (waterfall.isEmpty()) {
                return callback.onFailure()
            }

            pendingPlacementLists[request] = waterfall
            pendingCallbacks[request] = callback

            loadFromPlacement(activity, request)
        } catch (t: Throwable) {
            // Any exception while setting up, including from AdConfigManager, becomes a plain
            // failure for the caller.
            callback.onFailure()
        }
    }

    /**
     * Loads an app-open ad for one placement and reports it through adLoaderCallback, at most once
     * before the timeout; loadTimeout is in milliseconds and a negative value means no timeout.
     */
    fun loadAppOpenAd(
        activity: Activity,
        request: String,
        placementId: String,
        strAppOpenId: String,
        loadTimeout: Int,
        adLoaderCallback: LoadCallback
    ) {
        AnalyticsTracker.logEvent("${request}_${placementId}_ad_request")

        // Per-call flags captured by the timeout runnable and the SDK callback; whichever side
        // runs first decides whether the caller sees the SDK result or a timeout failure.
        var isCallbackCalled = false
        var isLoadTimeout = false

        // A negative timeout disables the timeout; otherwise a late load is reported as a failure.
        fun runTask() {
            if (loadTimeout < 0) return

            // For example with loadTimeout 5000, if no SDK callback has arrived after 5 s the
            // caller gets onFailure, and a result arriving later is only logged as a timeout; an
            // earlier result makes this runnable a no-op.
            handler.postDelayed({
                if (!isCallbackCalled) {
                    isLoadTimeout = true
                    adLoaderCallback.onFailure()
                }
            }, loadTimeout.toLong())
        }

        runTask()

        val adRequest = AdRequest.Builder().build()
        // Requests the portrait app-open format only.
        AppOpenAd.load(
            activity,
            strAppOpenId,
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // The flag is set before the timeout check so a pending timeout runnable will
                    // not report a second failure.
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_ad_fill_fail")
                    adLoaderCallback.onFailure()
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_ad_fill_success")
                    adLoaderCallback.onSuccess(ad)
                }
            },
        )
    }

    /**
     * Loads an adaptive anchored banner and hands the AdView itself to the callback on success;
     * timeout handling matches loadAppOpenAd.
     */
    fun loadBannerAd(
        activity: Activity,
        request: String,
        placementId: String,
        strBannerId: String,
        loadTimeout: Int,
        adLoaderCallback: LoadCallback
    ) {
        AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_request")

        var isCallbackCalled = false
        var isLoadTimeout = false

        fun runTask() {
            if (loadTimeout < 0) return

            handler.postDelayed({
                if (!isCallbackCalled) {
                    isLoadTimeout = true
                    adLoaderCallback.onFailure()
                }
            }, loadTimeout.toLong())
        }

        runTask()

        val adView = AdView(activity)
        adView.setAdUnitId(strBannerId)

        // The banner width comes from the screen in the application context, not from the
        // activity's window.
        val windowManager =
            App.ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density: Float = outMetrics.density
        val widthPixels = outMetrics.widthPixels.toFloat()
        // Pixels are converted to density-independent units: 1080 px at density 2.75 gives 392.7,
        // truncated to 392 dp.
        val adWidth = (widthPixels / density).toInt()
        // The adaptive size uses the width and the current orientation, so a banner loaded in
        // portrait keeps the portrait height.
        val adSize: AdSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(App.ContextHolder.getContext(), adWidth)

        adView.setAdSize(adSize)

        // Besides reporting the load result, this listener logs impressions, closes and clicks for
        // as long as the AdView lives.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                if (isLoadTimeout) {
                    AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_request_timeout")
                } else {
                    isCallbackCalled = true
                    AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_fill_fail")
                    adLoaderCallback.onFailure()
                }
            }

            override fun onAdLoaded() {
                if (isLoadTimeout) {
                    AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_request_timeout")
                } else {
                    AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_fill_success")
                    isCallbackCalled = true
                    // The view is passed rather than an ad object, so the caller must attach the
                    // AdView to its layout to show it.
                    adLoaderCallback.onSuccess(adView)
                }
            }

            override fun onAdImpression() {
                AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_show")
            }

            override fun onAdOpened() {}

            override fun onAdClosed() {
                AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_close")
            }

            override fun onAdClicked() {
                AnalyticsTracker.logEvent("${request}_${placementId}_banner_ad_click")
            }
        }
        val adRequest = AdRequest.Builder().build()

        adView.loadAd(adRequest)
    }

    /**
     * Loads a Google interstitial for one placement; show-time callbacks are attached later in
     * showAd, so this only reports the load result.
     */
    fun loadInterstitialAd(
        activity: Activity,
        request: String,
        placementId: String,
        strInterstitialId: String,
        loadTimeout: Int,
        adLoaderCallback: LoadCallback
    ) {
        AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_request")

        var isCallbackCalled = false
        var isLoadTimeout = false

        fun runTask() {
            if (loadTimeout < 0) return

            handler.postDelayed({
                if (!isCallbackCalled) {
                    isLoadTimeout = true
                    adLoaderCallback.onFailure()
                }
            }, loadTimeout.toLong())
        }

        runTask()

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            strInterstitialId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_fill_fail")
                    adLoaderCallback.onFailure()
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_fill_success")
                    adLoaderCallback.onSuccess(ad)
                }
            },
        )
    }

    /**
     * Loads a Facebook interstitial; unlike the Google formats, this listener stays attached to
     * the ad and also handles display and dismissal after showAd calls show().
     */
    fun loadFacebookInterstitialAd(
        activity: Activity,
        request: String,
        placementId: String,
        strInterstitialId: String,
        loadTimeout: Int,
        adLoaderCallback: LoadCallback
    ) {
        AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_request")

        var isCallbackCalled = false
        var isLoadTimeout = false

        fun runTask() {
            if (loadTimeout < 0) return

            handler.postDelayed({
                if (!isCallbackCalled) {
                    isLoadTimeout = true
                    adLoaderCallback.onFailure()
                }
            }, loadTimeout.toLong())
        }

        runTask()

        val interstitialAd =
            com.facebook.ads.InterstitialAd(activity, strInterstitialId)
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                isCallbackCalled = true
                if (isLoadTimeout) {
                    AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_request_timeout")
                    return
                }

                AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_fill_fail")
                adLoaderCallback.onFailure()
            }

            override fun onAdLoaded(ad: Ad?) {
                isCallbackCalled = true
                if (isLoadTimeout) {
                    AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_request_timeout")
                    return
                }

                AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_fill_success")
                // The SDK types the ad as nullable, but a successful load is taken to supply it.
                adLoaderCallback.onSuccess(ad!!)
            }

            override fun onAdClicked(ad: Ad) {
                AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_click")
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            // activeController is read when the ad is displayed, so it refers to whatever
            // controller showAd stored last.
            override fun onInterstitialDisplayed(ad: Ad) {
                AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_show")
                activeController?.show()
            }

            // Order matters: onDismiss signals the flow may continue before close runs, and
            // preload then starts refilling loadedAds for this request.
            override fun onInterstitialDismissed(ad: Ad) {
                AnalyticsTracker.logEvent("${request}_${placementId}_interstitial_ad_close")
                activeController?.onDismiss()
                activeController?.close()
                preload(activity, request)
            }
        }
        val loadAdConfig = interstitialAd.buildLoadAdConfig()
            .withAdListener(interstitialAdListener)
            .build()
        interstitialAd.loadAd(loadAdConfig)
    }

    /**
     * Loads a native ad; success is delivered from the forNativeAd lambda while the listener
     * reports failures and logs the fill, with the usual timeout handling.
     */
    fun loadNativeAd(
        activity: Activity,
        request: String,
        placementId: String,
        strNativeId: String,
        loadTimeout: Int,
        adLoaderCallback: LoadCallback
    ) {
        AnalyticsTracker.logEvent("${request}_${placementId}_native_ad_request")

        var isCallbackCalled = false
        var isLoadTimeout = false

        fun runTask() {
            if (loadTimeout < 0) return

            handler.postDelayed({
                if (!isCallbackCalled) {
                    isLoadTimeout = true
                    adLoaderCallback.onFailure()
                }
            }, loadTimeout.toLong())
        }

        runTask()

        // The ad is delivered from forNativeAd unless the timeout already reported failure;
        // onAdLoaded below only logs the fill.
        val adLoader = AdLoader.Builder(activity, strNativeId)
            .forNativeAd { nativeAd -> if (!isLoadTimeout) adLoaderCallback.onSuccess(nativeAd) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_native_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_native_ad_fill_fail")
                    adLoaderCallback.onFailure()
                }

                // The callback flag is set here, so until this runs the timeout can still fire;
                // forNativeAd still checks isLoadTimeout so a timed-out ad is not delivered.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_native_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_native_ad_fill_success")
                }
            }).withNativeAdOptions(
                NativeAdOptions.Builder()
                    .build(),
            ).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads a rewarded interstitial for one placement and reports it with the same timeout rules
     * as the other loaders.
     */
    fun loadRewardedInterstitialAd(
        activity: Activity,
        request: String,
        placementId: String,
        strRewardInterstitialId: String,
        loadTimeout: Int,
        adLoaderCallback: LoadCallback
    ) {
        AnalyticsTracker.logEvent("${request}_${placementId}_reward_interstitial_ad_request")

        var isCallbackCalled = false
        var isLoadTimeout = false

        fun runTask() {
            if (loadTimeout < 0) return

            handler.postDelayed({
                if (!isCallbackCalled) {
                    isLoadTimeout = true
                    adLoaderCallback.onFailure()
                }
            }, loadTimeout.toLong())
        }

        runTask()

        val adRequest: AdRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(
            activity,
            strRewardInterstitialId,
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_reward_interstitial_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_reward_interstitial_ad_fill_success")
                    adLoaderCallback.onSuccess(rewardedInterstitialAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_reward_interstitial_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_reward_interstitial_ad_fill_fail")
                    adLoaderCallback.onFailure()
                }
            }
        )
    }

    /**
     * Loads a rewarded ad for one placement and reports it with the same timeout rules as the
     * other loaders.
     */
    fun loadRewardedAd(
        activity: Activity,
        request: String,
        placementId: String,
        strRewardId: String,
        loadTimeout: Int,
        adLoaderCallback: LoadCallback
    ) {
        AnalyticsTracker.logEvent("${request}_${placementId}_reward_ad_request")

        var isCallbackCalled = false
        var isLoadTimeout = false

        fun runTask() {
            if (loadTimeout < 0) return

            handler.postDelayed({
                if (!isCallbackCalled) {
                    isLoadTimeout = true
                    adLoaderCallback.onFailure()
                }
            }, loadTimeout.toLong())
        }

        runTask()

        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            activity,
            strRewardId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_reward_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_reward_ad_fill_success")
                    adLoaderCallback.onSuccess(rewardedAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isCallbackCalled = true
                    if (isLoadTimeout) {
                        AnalyticsTracker.logEvent("${request}_${placementId}_reward_ad_request_timeout")
                        return
                    }

                    AnalyticsTracker.logEvent("${request}_${placementId}_reward_ad_fill_fail")
                    adLoaderCallback.onFailure()
                }
            })
    }

    /**
     * Tries the placement at the current pending index for request; loadAd must have filled
     * pendingPlacementIndexes and pendingPlacementLists first, or the two lookups throw.
     */
    fun loadFromPlacement(activity: Activity, request: String) {
        val position = pendingPlacementIndexes[request]!!
        val placementIds = pendingPlacementLists[request]!!
        // The placement id is captured here, so CallbackData names the placement that actually
        // filled even if the index moves on later.
        val placementId = placementIds[position]
        // One callback per attempt; on failure it recurses into the next placement, which produces
        // a fresh callback bound to that placement.
        val adLoaderCallback = object : LoadCallback {
            override fun onFailure() {
                // A failure from a waterfall that a newer load of the request replaced is dropped.
                if (pendingPlacementLists[request] !== placementIds) return
                try {
                    // Fall through to the next placement of the waterfall, if any.
                    val index = pendingPlacementIndexes[request]!!
                    val list = pendingPlacementLists[request]!!
                    // With a waterfall of ["p1", "p2"], p1 failing moves the index to 1 and loads
                    // p2; p2 failing finds 1 is not below 1 and reports failure to the caller.
                    if (index < list.size - 1) {
                        pendingPlacementIndexes[request] = index + 1
                        loadFromPlacement(activity, request)
                    } else {
                        pendingCallbacks[request]?.onFailure()
                    }
                } catch (t: Throwable) {
                    pendingCallbacks[request]?.onFailure()
                }
            }

            // Success goes to whatever callback is registered now, which is why a newer loadAd for
            // the same request receives this ad.
            override fun onSuccess(ad: Any) {
                try {
                    pendingCallbacks[request]
                        ?.onSuccess(
                            CallbackData(
                                request,
                                placementId,
                                ad
                            )
                        )
                } catch (t: Throwable) {
                    pendingCallbacks[request]?.onFailure()
                }
            }
        }
        // Stays false unless every gate below passes; any exception in the checks leaves it false.
        var enable = false

        // The config is loaded before it is read through adConfig below.
        AdConfigManager.loadAdConfig()

        // A placement may be requested only when enabled, under its daily limit
        // and past its show and request intervals.
        try {
            // A null config or a placement id missing from the config throws into the empty catch,
            // which counts as not enabled.
            val adConfig = AdConfigManager.adConfig!!
            val placement = adConfig.data.placements[placementId]!!

            if (placement.enable) {
                // For example, with daily_show_limit 3 and two shows recorded today the placement
                // passes; at three it fails and the waterfall moves on.
                if (AdConfigManager.getDailyCount(placementId) < placement.daily_show_limit) {
                    if (AdConfigManager.getPrefs()
                            .getLong("${placementId}_time", 0) >= placement.show_time_interval
                    ) {
                        // With request_time_interval 60000 and the last request 30000 ms ago, the
                        // gate fails; at 60000 ms or more it passes and restamps the time.
                        if (placement.request_time_interval != null) {
                            if (System.currentTimeMillis() - AdConfigManager.getPrefs()
                                    .getLong("${placementId}_pre_request", 0) >= placement.request_time_interval
                            ) {
                                // The request timestamp is written only when the placement passes,
                                // so a skipped placement does not restart its own interval.
                                AdConfigManager.getPrefs()
                                    .edit()
                                    .putLong("${placementId}_pre_request", System.currentTimeMillis())
                                    .apply()
                                enable = true
                            }
                        } else {
                            AdConfigManager.getPrefs()
                                .edit()
                                .putLong("${placementId}_pre_request", System.currentTimeMillis())
                                .apply()
                            enable = true
                        }
                    }
                }
            }
        } catch (_: Throwable) {
        }

        // A gated-out placement takes the same failure path as a failed load, so the waterfall
        // moves on to the next placement.
        if (!enable) {
            adLoaderCallback.onFailure()
            return
        }

        // When getPlacement returns null, or ad_type matches none of the branches, no loader
        // starts and the callback is not called.
        val placement = AdConfigManager.getPlacement(placementId)

        if (placement != null) {
            when (placement.ad_type) {
                "app_open" -> loadAppOpenAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    placement.load_timeout,
                    adLoaderCallback
                )

                "banner" -> loadBannerAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    placement.load_timeout,
                    adLoaderCallback
                )

                "rewarded" -> loadRewardedAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    placement.load_timeout,
                    adLoaderCallback
                )

                "native_advanced" -> loadNativeAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    placement.load_timeout,
                    adLoaderCallback
                )

                "rewarded_interstitial" -> loadRewardedInterstitialAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    placement.load_timeout,
                    adLoaderCallback
                )

                "interstitial" -> {
                    // Only the interstitial type is split by platform; every other type goes to
                    // the Google loader.
                    if (placement.platform == "facebook") {
                        loadFacebookInterstitialAd(
                            activity,
                            request,
                            placementId,
                            placement.ad_id,
                            placement.load_timeout,
                            adLoaderCallback
                        )
                    } else {
                        loadInterstitialAd(
                            activity,
                            request,
                            placementId,
                            placement.ad_id,
                            placement.load_timeout,
                            adLoaderCallback
                        )
                    }
                }
            }
        }
    }

    /**
     * Preload counterpart of loadFromPlacement: skips the enable, daily-limit and interval gates,
     * passes -1 so no timeout is posted, and keeps a success in loadedAds instead of calling back.
     */
    fun preloadFromPlacement(activity: Activity, request: String) {
        val position = placementListIndexes[request]!!
        val placementIds = placementLists[request]!!
        val placementId = placementIds[position]
        val adLoaderCallback = object : LoadCallback {
            override fun onFailure() {
                // A failure from a waterfall that a newer preload of the request replaced is dropped.
                if (placementLists[request] !== placementIds) return
                try {
                    val index = placementListIndexes[request]!!
                    val list = placementLists[request]!!
                    // When the last placement fails the preload just ends; loadedAds stays empty
                    // and the next loadAd falls back to a live waterfall.
                    if (index < list.size - 1) {
                        placementListIndexes[request] = index + 1
                        preloadFromPlacement(activity, request)
                    }
                } catch (t: Throwable) {
                }
            }

            override fun onSuccess(ad: Any) {
                // A later success for the same request overwrites the cached entry.
                loadedAds[request] = CallbackData(request, placementId, ad)
            }
        }
        val placement = AdConfigManager.getPlacement(placementId)

        if (placement != null) {
            when (placement.ad_type) {
                "app_open" -> loadAppOpenAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    -1,
                    adLoaderCallback
                )

                "banner" -> loadBannerAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    -1,
                    adLoaderCallback
                )

                "rewarded" -> loadRewardedAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    -1,
                    adLoaderCallback
                )

                "native_advanced" -> loadNativeAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    -1,
                    adLoaderCallback
                )

                "rewarded_interstitial" -> loadRewardedInterstitialAd(
                    activity,
                    request,
                    placementId,
                    placement.ad_id,
                    -1,
                    adLoaderCallback
                )

                "interstitial" -> {
                    if (placement.platform == "facebook") {
                        loadFacebookInterstitialAd(
                            activity,
                            request,
                            placementId,
                            placement.ad_id,
                            -1,
                            adLoaderCallback
                        )
                    } else {
                        loadInterstitialAd(
                            activity,
                            request,
                            placementId,
                            placement.ad_id,
                            -1,
                            adLoaderCallback
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts a background waterfall for request unless an ad is already cached; it reports
     * nothing, and its result is only visible through loadAd.
     */
    fun preload(activity: Activity?, request: String) {
        if (activity == null) {
            return
        }

        if (loadedAds[request] != null) {
            return
        }

        try {
            if (placementLists.containsKey(request)) {
                placementLists.remove(request)
            }
            // The index is reset before the waterfall is fetched, so a new preload always starts
            // at the first placement.
            placementListIndexes[request] = 0

            val waterfall = AdConfigManager.getWaterfallPlacements(request)

            // An empty waterfall leaves the list removed, so an older preload's late failure finds
            // a different list and stops.
            if (waterfall.isEmpty()) {
                return
            }

            placementLists[request] = waterfall

            preloadFromPlacement(activity, request)
        } catch (t: Throwable) {
        }
    }

    // The order the answer screen's listeners pass: request and placement before the ad.
    fun showAd(activity: BaseActivity?, request: String, placementId: String, ad: Any, controller: InterstitialController) =
        showAd(activity, ad, request, placementId, controller)

    /**
     * Shows an ad produced by any of the loaders; the ad's runtime type picks the SDK call, and a
     * type matched by no branch, such as a banner view, is still counted but not shown.
     */
    fun showAd(
        activity: BaseActivity?,
        ad: Any,
        request: String,
        placementId: String,
        controller: InterstitialController
    ) {
        if (activity == null) return
        // Stored before showing so the Facebook listener, which holds no controller, can call this
        // one on display and dismissal.
        this.activeController = controller
        // The daily count is added before the show attempt, so it counts attempts, including ones
        // the SDK fails to display.
        AdConfigManager.addDailyCount(placementId)
        when (ad) {
            is RewardedAd -> {
                // The mediation adapter class name from the response is passed on, or an empty
                // string when the SDK returns null.
                ad.fullScreenContentCallback =
                    RewardAdCallback(request, placementId, controller, ad.responseInfo.mediationAdapterClassName.orEmpty(), activity)
                // controller.onDismiss() runs from the reward listener, that is, when the user earns
                // the reward.
                ad.show(activity) { controller.onDismiss() }
            }

            is RewardedInterstitialAd -> {
                // Same setup as the rewarded ad: full-screen events go to the callback object and
                // the reward listener calls controller.onDismiss.
                ad.fullScreenContentCallback = RewardInterstitialAdCallback(
                    request,
                    placementId,
                    controller,
                    ad.responseInfo.mediationAdapterClassName.orEmpty(),
                    activity
                )
                ad.show(activity) { controller.onDismiss() }
            }

            is InterstitialAd -> {
                // Plain interstitials give no reward, so the controller is reached only through
                // InterstitialAdCallback.
                ad.fullScreenContentCallback =
                    InterstitialAdCallback(request, placementId, controller, activity)
                ad.show(activity)
            }

            is com.facebook.ads.InterstitialAd -> {
                // Display and dismissal events arrive through the listener attached in
                // loadFacebookInterstitialAd, which uses activeController set above.
                ad.show()
            }
        }
    }
}
