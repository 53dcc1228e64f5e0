// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Firebase is not available
// here): a plain Service; whoever delivers a push (a test, the device stand-in) calls
// onMessageReceived with a RemoteMessage, and onNewToken with a new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
