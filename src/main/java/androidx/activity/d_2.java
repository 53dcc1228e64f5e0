package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.c0_2;

/**
 * kind picks how target is cast when a() runs: 0 needs a ComponentActivity, any other value a
 * c0_2.
 */
public final class d_2
        implements androidx.savedstate.a_2.b_2
{
    public final int a;
    public final Object b;

    public d_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Bundle a()
    {
        // A target that does not match its kind fails here with ClassCastException.
        switch (a) {
            case 0: {
                ComponentActivity activity = (ComponentActivity) b;
                return ComponentActivity.e(activity);
            }
            default: {
                c0_2 handle = (c0_2) b;
                return c0_2.a(handle);
            }
        }
    }
}
