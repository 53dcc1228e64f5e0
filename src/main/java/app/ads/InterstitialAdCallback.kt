/*
 * Full-screen callback for an interstitial that logs click, show and close events named from
 * adPrefix and adType; for example, prefix "a" and type "b" give "a_b_interstitial_ad_close". On
 * close and on a failure to show, it calls onContinue then close on the controller, and preloads
 * again for the same prefix. The controller's show runs on impression, not when the content is
 * shown.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.garvevel.ai.homework.helper.math.base.BaseActivity

class InterstitialAdCallback(
    val adPrefix: String,
    val adType:   String,
    val listener: AdManager.InterstitialController,
    val activity: BaseActivity
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        AnalyticsTracker.logEvent("${adPrefix}_${adType}_interstitial_ad_click", null)
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()

        AnalyticsTracker.logEvent("${adPrefix}_${adType}_interstitial_ad_close", null)

        listener.onContinue()
        listener.close()

        AdManager.preload(activity, adPrefix)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        listener.onContinue()
        listener.close()
        AdManager.preload(activity, adPrefix)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        listener.show()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        AnalyticsTracker.logEvent("${adPrefix}_${adType}_interstitial_ad_show", null)
    }
}
