/*
 * Two helpers: cancel a posted notification by its id, and collapse the notification panel with a
 * broadcast.
 */
package com.solrotix.remindme.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class NotificationUtils {
    /**
     * Close notification
     */
    public static void closeNotification(Context context, int notificationID) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
        // Cancelling an id with no posted notification does nothing.
        notificationManager.cancel(notificationID);
    }

    /**
     * Close current Android Notification Panel
     */
    public static void closeNotificationPanel(Context context) {
        // ACTION_CLOSE_SYSTEM_DIALOGS asks system windows such as the notification panel to
        // collapse.
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);
    }
}
