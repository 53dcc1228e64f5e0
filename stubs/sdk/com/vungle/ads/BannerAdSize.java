// Stand-in for the Vungle (Liftoff) SDK's BannerAdSize (SDK not available here).
package com.vungle.ads;

public enum BannerAdSize {
    BANNER
}
