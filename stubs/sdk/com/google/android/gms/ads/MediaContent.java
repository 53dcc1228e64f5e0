// Stand-in for the Google Mobile Ads SDK's MediaContent (SDK not available here).
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();

    boolean hasVideoContent();
}
