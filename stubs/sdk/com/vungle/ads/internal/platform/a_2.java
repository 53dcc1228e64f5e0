// Declaration-only stand-in for an obfuscated Vungle (Liftoff) SDK class (SDK not available here),
// named by an app listener that hands it the app set id; the call does nothing.
package com.vungle.ads.internal.platform;

import com.google.android.gms.appset.AppSetIdInfo;

public class a_2 {
    public static void b(a_2 target, AppSetIdInfo info) {}
}
