package androidx.activity;

import functiontypes.ComponentActivityFunction;

/**
 * Wraps an activity so ComponentActivity.g runs only when invoke is called.
 */
public final class c_2
        implements ComponentActivityFunction
{
    public final ComponentActivity a;

    public c_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final Object invoke()
    {
        ComponentActivity componentActivity = this.a;
        return ComponentActivity.g(componentActivity);
    }
}
