/*
 * Offers a list of snooze lengths and moves a task that far into the future from the moment of
 * choice. The choice is saved, the alarm is set again and the task's notification is removed.
 */
package com.solrotix.remindme.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.business.Tasks;
import com.solrotix.remindme.dao.TasksDataSource;
import com.solrotix.remindme.utils.NotificationUtils;

import java.util.Calendar;

public class SleepDialog {

    private Context context;
    private TasksDataSource dataSource;
    private Tasks tasks;

    public SleepDialog(Context context, TasksDataSource dataSource, Tasks tasks) {
        this.context = context;
        this.dataSource = dataSource;
        this.tasks = tasks;
    }

    public void show(final Task task) {

        final CharSequence[] sleepOptions = context.getResources().getStringArray(R.array.sleep_options);
        // Labels and minute values are parallel arrays: the index of the item picked in the list
        // selects the minutes.
        final int[] sleepOptionsValues = context.getResources().getIntArray(R.array.sleep_minutes_values);

        Preferences preferences = Preferences.of(context);

        CustomDialogBuilder builder = new CustomDialogBuilder(context, preferences.getColorAsString());

        // A checked index of -1 leaves no option preselected, and picking any item acts at once
        // without a confirm button.
        builder.setTitle(R.string.sleep_dialog_title).setIcon(R.drawable.remind_me).setSingleChoiceItems(sleepOptions, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                int sleepTime = sleepOptionsValues[item];
                // Counts from now, not from the old due date: a value of 15 picked at 10:00 gives
                // 10:15.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, sleepTime);
                task.setDate(cal.getTime());
                // The new date is stored before the alarm is set again.
                dataSource.updateTask(task);
                tasks.startAlarmFor(task);
                dialog.dismiss();
                NotificationUtils.closeNotification(context, Long.valueOf(task.getId()).intValue());

            }
        });


        builder.show();


    }
}
