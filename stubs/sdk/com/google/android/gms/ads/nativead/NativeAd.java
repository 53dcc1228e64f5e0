// Stand-in for the Google Mobile Ads SDK's NativeAd (SDK not available here): a text-only ad (a
// headline naming the ad unit, no body, no icon, media content without video). Its impression
// is reported to the loader's AdListener once it is set on a NativeAdView.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class NativeAd {
    private final String headline;
    private final AdListener adListener;
    private final MediaContent mediaContent;
    private boolean impressed;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.headline = "Test Ad: " + adUnitId;
        this.adListener = adListener;
        final VideoController videoController = new VideoController();
        this.mediaContent = new MediaContent() {
            @Override public VideoController getVideoController() { return videoController; }
            @Override public boolean hasVideoContent() { return false; }
        };
    }

    public String getHeadline() { return headline; }

    public String getBody() { return null; }

    public Image getIcon() { return null; }

    public MediaContent getMediaContent() { return mediaContent; }

    void recordImpression() {
        if (impressed) return;
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
