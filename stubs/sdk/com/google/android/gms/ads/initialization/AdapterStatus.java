// Stand-in for the Google Mobile Ads SDK's AdapterStatus (SDK not available here): the stand-in
// has no mediation adapters, so none is ever made.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
