// Stand-in for the Google Mobile Ads SDK's ResponseInfo (SDK not available here): the stand-in
// ads are not served through a mediation adapter, so the adapter class name is null.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
