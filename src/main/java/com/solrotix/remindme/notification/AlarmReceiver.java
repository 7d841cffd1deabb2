package com.solrotix.remindme.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.dao.TasksDataSource;

import static com.solrotix.remindme.notification.NOTIFICATIONS.CURRENT_TASK_ID;

/**
 * Receives a task's alarm and posts its notification, under the task id cut to int, while the task
 * is still stored.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long taskID = intent.getLongExtra(CURRENT_TASK_ID, -1);
        Task task = new TasksDataSource(context).findTaskByID(taskID);
        if (task != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(Long.valueOf(taskID).intValue(), NotificationBuilder.build(context, task));
        }
    }
}
