/*
 * Handles the life of a full-screen ad shown from the splash screen. Show, click and close are
 * logged as analytics events named from the activity's adCallbackData request and placementId.
 * Both closing the ad and failing to show it call goNext, so the splash flow goes on either way.
 */
package app.callbacks

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import app.ads.AdManager
import app.ads.AnalyticsTracker

class AdEventCallback(private val activity: SplashActivity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        AdManager.preload(activity, "app_start")
        
        // With request a and placementId b, the event is named a_b_ad_close.
        AnalyticsTracker.logEvent("${activity.adCallbackData.request}_${activity.adCallbackData.placementId}_ad_close", null)
        activity.goNext()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // A failed show logs no event and only moves on.
        activity.goNext()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        AnalyticsTracker.logEvent("${activity.adCallbackData.request}_${activity.adCallbackData.placementId}_ad_show", null)
    }
    
    override fun onAdClicked() {
        super.onAdClicked()
        AnalyticsTracker.logEvent("${activity.adCallbackData.request}_${activity.adCallbackData.placementId}_ad_click", null)
    }
}
