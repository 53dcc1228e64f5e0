// Stand-in for the Google Mobile Ads SDK's OnAdInspectorClosedListener (SDK not available here).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    /** error is null when the inspector closed normally. */
    void onAdInspectorClosed(AdInspectorError error);
}
