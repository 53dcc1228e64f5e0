// Stand-in for the Vungle (Liftoff) SDK's BaseAd (SDK not available here): load() reports
// onAdLoaded to the listener on the main looper (onAdFailedToLoad for an empty placement id).
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BaseAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private BaseAdListener adListener;

    public BaseAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public BaseAdListener getAdListener() { return adListener; }

    public void setAdListener(BaseAdListener adListener) { this.adListener = adListener; }

    public void load() {
        final boolean valid = placementId != null && !placementId.trim().isEmpty();
        MAIN.post(() -> {
            BaseAdListener l = adListener;
            if (l == null) return;
            if (valid) l.onAdLoaded(this);
            else l.onAdFailedToLoad(this, new VungleError(VungleError.INVALID_PLACEMENT_ID, "Invalid placement id"));
        });
    }
}
