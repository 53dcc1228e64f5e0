// Stand-in for the Google Mobile Ads SDK's AdInspectorError (SDK not available here).
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
