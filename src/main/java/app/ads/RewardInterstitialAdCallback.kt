/*
 * Full-screen callback for a rewarded interstitial that logs click, show and close events as
 * "<adPrefix>_<adType>_reward_interstitial_ad_<event>". It refills the same prefix with a preload
 * after the ad closes or fails to show. A failure to show calls onContinue then close, and an
 * impression calls show.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.garvevel.ai.homework.helper.math.base.BaseActivity

class RewardInterstitialAdCallback(
    val adPrefix: String,
    val adType:   String,
    val listener: AdManager.InterstitialController,
    val network:  String,
    val activity: BaseActivity
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        AnalyticsTracker.logEvent("${adPrefix}_${adType}_reward_interstitial_ad_click", null)
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()

        AnalyticsTracker.logEvent("${adPrefix}_${adType}_reward_interstitial_ad_close", null)

        // For the single network name matched here, ignoring case, close also calls onContinue;
        // other networks get only close.
        if (network.equals("ironsource", ignoreCase = true)) {
            listener.onContinue()
        }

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

        AnalyticsTracker.logEvent("${adPrefix}_${adType}_reward_interstitial_ad_show", null)
    }
}
