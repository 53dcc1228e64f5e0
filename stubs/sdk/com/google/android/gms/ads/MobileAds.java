// Stand-in for the Google Mobile Ads SDK's MobileAds entry point (SDK not available here):
// initialization completes on the main looper with no mediation adapters; the ad inspector has
// nothing to show and reports itself closed.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final Map<String, AdapterStatus> adapters = Collections.emptyMap();
        AdsStandIn.post(() -> {
            if (listener != null) listener.onInitializationComplete(() -> adapters);
        });
    }

    public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
        AdsStandIn.post(() -> {
            if (listener != null) listener.onAdInspectorClosed(null);
        });
    }
}
