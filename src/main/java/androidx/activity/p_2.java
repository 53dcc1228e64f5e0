package androidx.activity;

import android.util.Log;

import events.EventListener;
import listeners.ListenerGroup;

public final class p_2
        implements ListenerGroup.ObjectConsumer
{
    public p_2(EventListener.EventContext eventContext, long value) {
    }

    public static int a(String str, int offset, int factor) {
        // Overflow wraps as int arithmetic. Example: "ab".hashCode() is 3105, so a("ab", 1, 2) is
        // 6212.
        return (str.hashCode() + offset) * factor;
    }

    public static String b(int capacity, String str, int number) {
        // capacity only presizes the builder; the text is the same for any value.
        return new StringBuilder(capacity).append(str).append(number).toString();
    }

    public static String c(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static void d(int capacity, String str, int number, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(str).append(number).toString());
    }

    public static void e(Object obj) {
        // Passes only for null; any object throws ClassCastException.
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public void invoke(Object obj) {
        ((EventListener) obj).getClass();
    }
}
