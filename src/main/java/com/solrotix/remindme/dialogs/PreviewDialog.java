/*
 * Shows a task's title and due date with two choices: mark it done or put it off. Done goes
 * through the shared task list and then removes the task's notification. Sleep hands the same
 * task, data source and task list to a sleep dialog that asks how long to wait.
 */
package com.solrotix.remindme.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.business.Tasks;
import com.solrotix.remindme.dao.TasksDataSource;
import com.solrotix.remindme.utils.NotificationUtils;

import java.text.SimpleDateFormat;

public class PreviewDialog {
    private final Activity activity;
    private final TasksDataSource dataSource;
    private final Tasks tasks;
    /**
     * Read once at construction for the locale and color used by every show call.
     */
    private Preferences preferences;

    public PreviewDialog(Activity activity, TasksDataSource dataSource, Tasks tasks) {
        this.activity = activity;
        this.preferences = Preferences.of(activity);
        this.dataSource = dataSource;
        this.tasks = tasks;
    }

    public void show(final Task task) {

        SimpleDateFormat fullDateFormat = new SimpleDateFormat(activity.getString(R.string.full_date_format), preferences.getLocale());

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View messageView = layoutInflater.inflate(R.layout.preview, null, false);

        TextView taskTitle = (TextView)messageView.findViewById(R.id.taskTitle);
        taskTitle.setText(task.getTitle());

        TextView taskDueDate = (TextView)messageView.findViewById(R.id.taskDueDate);
        taskDueDate.setText(fullDateFormat.format(task.getDate()));

        CustomDialogBuilder builder = new CustomDialogBuilder(activity, preferences.getColorAsString());

        builder.setTitle(R.string.app_name).setIcon(R.drawable.remind_me).setView(messageView).setPositiveButton(R.string.dialog_button_done, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                tasks.done(task);
                // Uses the task id narrowed to an int as the notification id; the sleep dialog
                // uses the same conversion.
                NotificationUtils.closeNotification(activity, Long.valueOf(task.getId()).intValue());
            }
        }).setNegativeButton(R.string.dialog_button_sleep, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A new sleep dialog is built for each click with this dialog's collaborators, so
                // the snoozed task is saved and rescheduled through the same objects.
                SleepDialog sleepDialog = new SleepDialog(activity, dataSource, tasks);
                sleepDialog.show(task);
            }
        });

        builder.show();


    }

}
