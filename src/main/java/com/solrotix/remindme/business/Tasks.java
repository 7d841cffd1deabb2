package com.solrotix.remindme.business;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solrotix.remindme.dao.TasksDataSource;
import com.solrotix.remindme.notification.AlarmReceiver;
import com.solrotix.remindme.utils.RepeatUtils;

import java.util.Date;

import static com.solrotix.remindme.notification.NOTIFICATIONS.CURRENT_TASK_ID;

/**
 * Schedules the alarms of tasks and marks them done.
 */
public class Tasks {

    private final Context context;
    private final TasksDataSource dataSource;

    public Tasks(Context context) {
        this.context = context;
        this.dataSource = new TasksDataSource(context);
    }

    /**
     * The task id cut to int is the request code, so setting the alarm again for the same task
     * replaces the earlier one.
     */
    public void startAlarmFor(Task task) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(CURRENT_TASK_ID, task.getId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Long.valueOf(task.getId()).intValue(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, task.getDate().getTime(), pendingIntent);
    }

    /**
     * A repeating task moves to its next occurrence; a one-off task is deleted.
     */
    public void done(Task task) {
        if (task.isRepeating()) {
            task.setDate(new Date(RepeatUtils.calculateRepeatIntervalFor(task)));
            dataSource.updateTask(task);
            startAlarmFor(task);
        } else {
            dataSource.deleteTask(task.getId());
        }
    }

    public void done(long id) {
        Task task = dataSource.findTaskByID(id);
        if (task != null) {
            done(task);
        }
    }
}
