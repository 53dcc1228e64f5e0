// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd (SDK not available here): a load
// succeeds on the main looper (it fails only for an empty ad unit id); show runs the rewarded
// callbacks in order (see AdsStandIn.show).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedInterstitialAd {
    private final ResponseInfo responseInfo = new ResponseInfo(null);
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedInterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedInterstitialAdLoadCallback callback) {
        final LoadAdError error = AdsStandIn.checkAdUnit(adUnitId);
        final RewardedInterstitialAd ad = new RewardedInterstitialAd();
        AdsStandIn.post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(ad);
        });
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        AdsStandIn.show(fullScreenContentCallback, shown, listener, AdsStandIn.reward());
        shown = true;
    }
}
