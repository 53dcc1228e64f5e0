package androidx.activity;

public final class g_2
        implements Runnable
{
    public final ComponentActivity.b c;
    public final int a;
    public final e.a_2.a_3 b;

    public g_2(ComponentActivity.b registry, int requestCode, e.a_2.a_3 result) {
        this.c = registry;
        this.a = requestCode;
        this.b = result;
    }

    @Override
    public final void run() {
        // The result reaches a callback only if one is registered and its key is still pending.
        Object value = b.a;
        androidx.activity.result.f_2 registry = this.c;
        // A request code with no key drops the result.
        String key = (String) registry.b.get(a);
        if (key != null) {
            androidx.activity.result.f_2.a_2 entry = (androidx.activity.result.f_2.a_2) registry.f.get(key);
            if (entry != null) {
                androidx.activity.result.b_2 callback = entry.a;
                if (callback != null) {
                    // Removing the key from e means the callback gets the result at most once.
                    if (registry.e.remove(key)) {
                        callback.a(value);
                    }
                    return;
                }
            }
            // No live callback yet: keep the result until one is registered.
            registry.h.remove(key);
            // Stored under its key so a callback registered later can receive it.
            registry.g.put(key, value);
        }
    }
}
