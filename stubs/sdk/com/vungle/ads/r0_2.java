// Declaration-only stand-in for an obfuscated Vungle (Liftoff) SDK class (SDK not available here),
// named by app listener branches that only serve the SDK; the calls do nothing.
package com.vungle.ads;

import android.view.View;

public class r0_2 {
    public static void c(r0_2 target, View view) {}

    public static void d(r0_2 target, View view) {}

    public static void e(r0_2 target, View view) {}
}
