// Stand-in for the Adjust SDK (v4 API; not available here): keeps the config and the session
// state; nothing is sent anywhere.
package com.adjust.sdk;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
