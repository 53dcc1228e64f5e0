// Stand-in for the Vungle (Liftoff) SDK's BannerAd (SDK not available here): loads like BaseAd.
package com.vungle.ads;

import android.content.Context;

public class BannerAd extends BaseAd {
    public BannerAd(Context context, String placementId, BannerAdSize size) {
        super(context, placementId);
    }
}
