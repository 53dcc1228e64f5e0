// Declaration-only stand-in for an obfuscated Vungle (Liftoff) SDK class (SDK not available here),
// named by an app listener branch that only serves the SDK; the call does nothing.
package com.vungle.ads;

import android.view.View;

public class u_2 {
    public static void a(u_2 target, View view) {}
}
