// Stand-in for the Google Mobile Ads SDK's banner AdView (SDK not available here): a real View, so
// it can be attached; loadAd reports onAdLoaded on the main looper, and the first time the loaded
// banner is attached to a window it reports onAdImpression.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request) {
        final LoadAdError error = AdsStandIn.checkAdUnit(adUnitId);
        AdsStandIn.post(() -> {
            AdListener l = adListener;
            if (error != null) {
                if (l != null) l.onAdFailedToLoad(error);
                return;
            }
            loaded = true;
            if (l != null) l.onAdLoaded();
            if (isAttachedToWindow()) impression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) impression();
    }

    private void impression() {
        if (impressed) return;
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
    }
}
