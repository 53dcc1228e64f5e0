// Stand-in for the Facebook Audience Network SDK's InterstitialAd (SDK not available here): loadAd
// reports onAdLoaded on the main looper (onError for an empty placement id); show() runs
// displayed, impression, dismissed in order, each as its own main-looper message.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        final boolean valid = placementId != null && !placementId.trim().isEmpty();
        MAIN.post(() -> {
            if (listener == null) return;
            if (!valid) {
                listener.onError(this, new AdError(1002, "Invalid placement id"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /** Returns false when no loaded ad is waiting; an ad is shown once. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        final InterstitialAdListener l = listener;
        if (l != null) {
            MAIN.post(() -> l.onInterstitialDisplayed(this));
            MAIN.post(() -> l.onLoggingImpression(this));
            MAIN.post(() -> l.onInterstitialDismissed(this));
        }
        return true;
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
