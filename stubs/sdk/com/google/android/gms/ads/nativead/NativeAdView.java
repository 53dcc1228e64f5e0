// Stand-in for the Google Mobile Ads SDK's NativeAdView (SDK not available here): a real
// FrameLayout so layouts can hold it; it keeps the asset views it is given and records the ad's
// impression when the ad is set.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View iconView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView mediaView) { this.mediaView = mediaView; }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { this.headlineView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { this.bodyView = view; }

    public View getIconView() { return iconView; }

    public void setIconView(View view) { this.iconView = view; }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        if (ad != null) ad.recordImpression();
    }
}
