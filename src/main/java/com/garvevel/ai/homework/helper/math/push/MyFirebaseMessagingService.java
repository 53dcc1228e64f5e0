/*
 * Receives push messages and prints their data pairs to standard output. On first handling, while
 * the message's b field is still null, it fills b with the String-valued entries of bundle a. It
 * then walks b's entries and prints each key and value.
 */
package com.garvevel.ai.homework.helper.math.push;

import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.b == null) {
            ArrayMap<String, String> data = new ArrayMap<>();
            BaseBundle bundle = remoteMessage.a;
            for (String next : bundle.keySet()) {
                Object obj = bundle.get(next);
                if (obj instanceof String) {
                    String str = (String) obj;
                    // Keys starting with google. or gcm. are dropped, as are the keys from,
                    // message_type and collapse_key; non-String values were already skipped above.
                    if (!next.startsWith("google.") && !next.startsWith("gcm.") && !next.equals("from") && !next.equals("message_type") && !next.equals("collapse_key")) {
                        data.put(next, str);
                    }
                }
            }
            // Stored back so any later read of b gets this filtered map instead of null.
            remoteMessage.b = data;
        }
            for (Map.Entry<String, String> stringStringEntry : (Iterable<Map.Entry<String, String>>) (Iterable) remoteMessage.b.entrySet()) {
                System.out.println("pushLog 通知  key=" + stringStringEntry.getKey() + " value=" + stringStringEntry.getValue());
                if (stringStringEntry.getKey().equals("click_action")){
                    String value = stringStringEntry.getValue();
                }
            }
    }
}
