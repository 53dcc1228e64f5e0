package androidx.activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import events.EventListener;
import listeners.ListenerGroup;

public final class f_2
        implements ListenerGroup.ObjectConsumer {
    /**
     * All constructor arguments are ignored.
     */
    public f_2(EventListener.EventContext eventContext, int number, long first, long second) {
    }

    public static String a(String first, String second, String third) {
        // Null arguments appear as the text "null".
        return first + second + third;
    }

    public static String b(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * The map is copied first, so later changes to hashMap do not show through.
     */
    public static Map c(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    @Override
    public void invoke(Object obj) {
        ((EventListener) obj).getClass();
    }
}
