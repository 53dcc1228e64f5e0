// Stand-in for the Unity Ads SDK's in-memory token storage (SDK not available here), under the
// obfuscated member name the app's code calls: a(token) keeps the latest token.
package com.unity3d.services.ads.token;

public class InMemoryTokenStorage {
    private static volatile String token;

    public static void a(String token) {
        InMemoryTokenStorage.token = token;
    }
}
