// Stand-in for the Google Mobile Ads SDK's AdRequest (SDK not available here): a plain request
// object; the stand-in ads take no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
