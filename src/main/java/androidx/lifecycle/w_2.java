/*
 * Static helpers that pass straight through to platform setters: one sets whether the system may
 * add contextual actions to a notification, and the other turns on session tickets for an SSL
 * socket.
 */
package androidx.lifecycle;

import android.app.Notification;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class w_2
{
    public static void c(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void d(SSLSocket socket) {
        // enable session tickets
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
