// Stand-in for the Facebook SDK's app-events logger, under the obfuscated name the app's
// code uses (m_2.f(context) makes a logger). The SDK is not available here; the logger records nothing.
package com.facebook.appevents;

import android.content.Context;

public class m_2 {
    private m_2() {}

    public static m_2 f(Context context) {
        return new m_2();
    }
}
