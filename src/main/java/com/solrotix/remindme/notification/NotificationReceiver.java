/*
 * Handles the broadcasts fired by a notification's buttons, using the action to choose what to do.
 * Done marks the task finished and removes its notification. Sleep and preview start Main with the
 * action and task id as extras. Every broadcast, including one with an unknown action, ends by
 * closing the notification panel.
 */
package com.solrotix.remindme.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrotix.remindme.Main;
import com.solrotix.remindme.business.Tasks;
import com.solrotix.remindme.notification.NOTIFICATIONS.ACTIONS;
import com.solrotix.remindme.utils.NotificationUtils;

import static com.solrotix.remindme.notification.NOTIFICATIONS.CURRENT_ACTION;
import static com.solrotix.remindme.notification.NOTIFICATIONS.CURRENT_TASK_ID;

/**
 * Notification Receiver that will receive the intents of the notification actions
 */
public class NotificationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // getLong yields 0 when the task id extra is absent.
        long notificationCurrentTaskID = intent.getExtras().getLong(CURRENT_TASK_ID);
        // The id is cut to an int the same way NotificationBuilder makes its request codes, so the
        // cancel below targets that id.
        int notificationID = Long.valueOf(notificationCurrentTaskID).intValue();
        if (ACTIONS.DONE_ACTION.equals(action)) {
            Tasks tasks = new Tasks(context);
            // The task is updated before its notification is cancelled.
            tasks.done(notificationCurrentTaskID);
            // task done, remove its notification
            NotificationUtils.closeNotification(context, notificationID);
        } else if (ACTIONS.SLEEP_ACTION.equals(action)) {
            // start the main activity with the sleep action
            Intent  it = new Intent(context, Main.class);
            // Main gets the action both as the intent action and as the CURRENT_ACTION extra, the
            // same pair the builder's preview intent carries.
            it.setAction(ACTIONS.SLEEP_ACTION);
            it.putExtra(CURRENT_ACTION, ACTIONS.SLEEP_ACTION);
            it.putExtra(CURRENT_TASK_ID, notificationCurrentTaskID);
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start one. SINGLE_TOP reuses a Main already on top of the stack.
            context.startActivity(it);

        } else if (ACTIONS.PREVIEW_ACTION.equals(action)) {
            // start the main activity
            Intent intentPreview = new Intent(context, Main.class);
            intentPreview.setAction(ACTIONS.PREVIEW_ACTION);
            intentPreview.putExtra(CURRENT_ACTION, ACTIONS.PREVIEW_ACTION);
            intentPreview.putExtra(CURRENT_TASK_ID, notificationCurrentTaskID);
            intentPreview.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentPreview.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same launch as the sleep branch, differing only in the action.
            context.startActivity(intentPreview);

        }
        // close the notification bar on the phone
        NotificationUtils.closeNotificationPanel(context);
    }
}
