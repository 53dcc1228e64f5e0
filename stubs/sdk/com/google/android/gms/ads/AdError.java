// Stand-in for the Google Mobile Ads SDK's AdError (SDK not available here).
package com.google.android.gms.ads;

/**
 * Holds code, message and domain only; the SDK's AdError also carries a cause.
 */
public class AdError {
    public static final int ERROR_CODE_AD_REUSED = 1;

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
