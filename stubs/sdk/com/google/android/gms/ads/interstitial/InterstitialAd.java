// Stand-in for the Google Mobile Ads SDK's InterstitialAd (SDK not available here): a load succeeds
// on the main looper (it fails only for an empty ad unit id); show runs the full-screen callbacks
// in order (see FullScreenAdStandIn).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class InterstitialAd extends FullScreenAdStandIn {
    private InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        deliver(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        showAd(null);
    }
}
