// Stand-in for the Google Mobile Ads SDK (not available here): the shared load/show steps of the
// ad stand-ins in this package tree. Every result is posted to the main looper, as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class AdsStandIn {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdsStandIn() {}

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Null when the ad unit id can be loaded, else the error the load callback gets. */
    public static LoadAdError checkAdUnit(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.", DOMAIN);
        }
        return null;
    }

    /**
     * Runs a full-screen ad's callbacks in order, each as its own main-looper message: showed,
     * impression, reward (rewarded kinds only), dismissed. A second show of the same ad fails.
     */
    public static void show(final FullScreenContentCallback cb, boolean alreadyShown,
                            final OnUserEarnedRewardListener rewardListener, final RewardItem reward) {
        if (alreadyShown) {
            post(() -> {
                if (cb != null) cb.onAdFailedToShowFullScreenContent(
                        new AdError(AdError.ERROR_CODE_AD_REUSED, "The ad has already been shown.", DOMAIN));
            });
            return;
        }
        post(() -> { if (cb != null) cb.onAdShowedFullScreenContent(); });
        post(() -> { if (cb != null) cb.onAdImpression(); });
        if (rewardListener != null) {
            post(() -> rewardListener.onUserEarnedReward(reward));
        }
        post(() -> { if (cb != null) cb.onAdDismissedFullScreenContent(); });
    }

    /** The reward a rewarded stand-in grants: one unit. */
    public static RewardItem reward() {
        return new RewardItem() {
            @Override public int getAmount() { return 1; }
            @Override public String getType() { return "reward"; }
        };
    }
}
