// Stand-in for the init of the Android port of JLaTeXMath (no served package has AjLatexMath): it
// keeps the context the renderer would load its fonts through.
package org.scilab.forge.jlatexmath.core;

import android.content.Context;

public class AjLatexMath {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
