// Stand-in for the IronSource mediation SDK (not available here): the activity lifecycle hooks
// have nothing to do.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}
}
