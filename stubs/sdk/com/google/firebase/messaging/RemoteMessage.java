// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase is not available here): a push
// message as a bundle of string pairs. The app's service reads the bundle and the cached
// data map directly, as the public fields a and b.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /** The message as delivered, including the sender's own keys. */
    public final Bundle a;
    /** The app's data pairs, built on first read by getData(). */
    public Map<String, String> b;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }

    public RemoteMessage(Map<String, String> data) {
        this.a = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            a.putString(e.getKey(), e.getValue());
        }
    }

    /** The string pairs of the message, leaving out the keys the messaging service adds. */
    public Map<String, String> getData() {
        if (b == null) {
            Map<String, String> data = new HashMap<>();
            for (String key : a.keySet()) {
                Object value = a.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
            b = data;
        }
        return b;
    }
}
