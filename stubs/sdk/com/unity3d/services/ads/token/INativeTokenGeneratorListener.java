// Declaration-only stand-in for the Unity Ads SDK's token listener (SDK not available here),
// implemented by an app listener.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
