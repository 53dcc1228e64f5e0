// Stand-in base of the Google Mobile Ads SDK's full-screen ads (SDK not available here): what the
// app-open, interstitial, rewarded and rewarded interstitial stand-ins share. A load succeeds on the
// main looper (it fails only for an empty ad unit id); show runs the callbacks in order (see
// AdsStandIn.show).
package com.google.android.gms.ads;

public abstract class FullScreenAdStandIn {
    private final ResponseInfo responseInfo = new ResponseInfo(null);
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected static <T> void deliver(String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        final LoadAdError error = AdsStandIn.checkAdUnit(adUnitId);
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

    /** Shows the ad; a [rewardListener] earns the stand-in's reward. */
    protected void showAd(OnUserEarnedRewardListener rewardListener) {
        AdsStandIn.show(fullScreenContentCallback, shown, rewardListener, rewardListener == null ? null : AdsStandIn.reward());
        shown = true;
    }
}
