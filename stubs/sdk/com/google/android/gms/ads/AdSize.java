// Stand-in for the Google Mobile Ads SDK's AdSize (SDK not available here). The anchored adaptive
// banner is as wide as asked, and its height is 15% of the width kept within 50..90 dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.max(50, Math.min(90, Math.round(width * 0.15f)));
        return new AdSize(width, height);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
