/*
 * Warns that an existing task, held from construction, clashes, and lets the user either go on
 * with the task passed to show or cancel. The dialog shows the clashing task's title and full due
 * date. Only the proceed button hands the pending task back to the form through
 * creationSuccessful; cancel just closes the dialog and leaves the form as it was.
 */
package com.solrotix.remindme.dialogs;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.forms.AbstractTaskForm;

import java.text.SimpleDateFormat;

public class ExistingTaskWarning {

    /**
     * The clashing task whose details fill the dialog. The pending task arrives separately in
     * show.
     */
    private final Task oldTask;
    private final AbstractTaskForm activity;
    private final Preferences preferences;

    public ExistingTaskWarning(Task oldTask, AbstractTaskForm activity) {
        this.oldTask = oldTask;
        this.activity = activity;
        this.preferences = Preferences.of(activity);
    }

    public void show(final Task task) {

        // Formats with the pattern from resources, in the locale chosen in preferences.
        SimpleDateFormat fullDateFormat = new SimpleDateFormat(activity.getString(R.string.full_date_format), preferences.getLocale());


        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View messageView = layoutInflater.inflate(R.layout.existing_warning, null, false);

        TextView taskTitle = (TextView)messageView.findViewById(R.id.taskTitle);
        taskTitle.setText(oldTask.getTitle());

        TextView taskDueDate = (TextView)messageView.findViewById(R.id.taskDueDate);
        taskDueDate.setText(fullDateFormat.format(oldTask.getDate()));

        CustomDialogBuilder builder = new CustomDialogBuilder(activity, preferences.getColorAsString());


        builder.setView(messageView).setPositiveButton(R.string.dialog_button_proceed_anyway, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Passes the pending task, not the clashing one, back to the form, then closes the
                // dialog.
                activity.creationSuccessful(task);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();


    }

}
