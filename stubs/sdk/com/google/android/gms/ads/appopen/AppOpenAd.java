// Stand-in for the Google Mobile Ads SDK's AppOpenAd (SDK not available here): a load succeeds on
// the main looper (it fails only for an empty ad unit id); show runs the full-screen callbacks in
// order (see FullScreenAdStandIn).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class AppOpenAd extends FullScreenAdStandIn {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, final AppOpenAdLoadCallback callback) {
        deliver(adUnitId, new AppOpenAd(), callback);
    }

    /** The orientation is only a hint to the ad server; the stand-in ad has none. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        load(context, adUnitId, request, callback);
    }

    public void show(Activity activity) {
        showAd(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
