/*
 * Builds the system notification for one task. The task id goes into three pending intents as an
 * extra and, cut to an int, serves as each one's request code. Tapping the body opens Main in
 * preview mode. The two buttons broadcast the sleep and done actions that NotificationReceiver
 * handles. Icons and sound come from Preferences.
 */
package com.solrotix.remindme.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solrotix.remindme.Main;
import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.notification.NOTIFICATIONS.ACTIONS;

import static com.solrotix.remindme.notification.NOTIFICATIONS.CURRENT_ACTION;
import static com.solrotix.remindme.notification.NOTIFICATIONS.CURRENT_TASK_ID;

/**
 * Notification Builder that creates the notification for a task
 */
public class NotificationBuilder {
    /**
     * The context is needed both for the pending intents and for the string resources used as
     * button labels.
     */
    public static Notification build(Context context, Task task) {

        Intent sleepReceive = new Intent();
        sleepReceive.setAction(ACTIONS.SLEEP_ACTION);
        // intValue keeps only the low 32 bits of the id, so an id of 4294967297 becomes 1.
        final int notificationID = Long.valueOf(task.getId()).intValue();
        sleepReceive.putExtra(CURRENT_TASK_ID, task.getId());
        // Sleep and done share one request code. Their actions differ, so the system still treats
        // them as two separate pending intents.
        PendingIntent sleepPendingIntent = PendingIntent.getBroadcast(context, notificationID, sleepReceive, 0);


        Intent doneReceive = new Intent();
        doneReceive.setAction(ACTIONS.DONE_ACTION);
        doneReceive.putExtra(CURRENT_TASK_ID, task.getId());
        PendingIntent donePendingIntent = PendingIntent.getBroadcast(context, notificationID, doneReceive, 0);

        Intent previewIntent = new Intent(context, Main.class);
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        previewIntent.setAction(ACTIONS.PREVIEW_ACTION);
        previewIntent.putExtra(CURRENT_TASK_ID, task.getId());
        previewIntent.putExtra(CURRENT_ACTION, ACTIONS.PREVIEW_ACTION);
        // FLAG_UPDATE_CURRENT replaces the extras of any matching preview intent already held by
        // the system, so the tap opens the current task id.
        PendingIntent previewPendingIntent = PendingIntent.getActivity(context, notificationID, previewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Preferences preferences = Preferences.of(context);


        // build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentIntent(
                        previewPendingIntent)
                .setSmallIcon(R.drawable.remind_me)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(task.getTitle())
                .setContentText(task.getTitle())
                .setTicker(task.getTitle())
                .setAutoCancel(false)
                .addAction(preferences.getEditIconAsDrawable(), context.getResources().getString(R.string.dialog_button_sleep), sleepPendingIntent)
                .addAction(preferences.getDoneIconAsDrawable(), context.getResources().getString(R.string.dialog_button_done), donePendingIntent);

        // The sound URI is read from the user's preferences each time a notification is built.
        mBuilder.setSound(preferences.getSoundAsURI());
        // The pattern waits 500 ms, then vibrates for 1000 ms.
        mBuilder.setVibrate(new long[]{500, 1000});
        // The notification is only returned here. The caller posts it.
        return mBuilder.build();

    }
}
