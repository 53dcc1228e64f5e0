/*
 * Removes any bubble metadata from a notification builder by setting it to null.
 */
package androidx.lifecycle;

import android.app.Notification;

public final class a0_2
{
    public static void f(Notification.Builder builder) {
        // clear the bubble metadata
        builder.setBubbleMetadata(null);
    }
}
