// Declaration-only stand-in for an obfuscated Vungle (Liftoff) SDK class (SDK not available here):
// only its impression-listener interface is named by the app's code.
package com.vungle.ads.internal;

import android.view.View;

public class e_2 {
    public interface b_2 {
        void onImpression(View view);
    }
}
