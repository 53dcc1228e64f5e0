// Stand-in for the Google Mobile Ads SDK's RewardedAd (SDK not available here): a load succeeds on
// the main looper (it fails only for an empty ad unit id); show runs the rewarded callbacks in
// order (see FullScreenAdStandIn).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAdStandIn {
    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        deliver(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showAd(listener);
    }
}
