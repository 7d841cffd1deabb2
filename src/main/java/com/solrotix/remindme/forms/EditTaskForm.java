/*
 * Opens the task form for an existing task passed in the launching intent under CURRENT_TASK. The
 * form's date, time, repeat and id fields start from that task. getCalendar and getDate are
 * overridden to return the task's date, so the pickers and repeat labels start from it.
 * getCurrentTask rebuilds the task with the id shown on screen.
 */
package com.solrotix.remindme.forms;

import android.os.Bundle;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.utils.RepeatInterval;
import com.solrotix.remindme.utils.RepeatUtils;
import com.solrotix.remindme.view.RMActionBar;

import java.util.Calendar;
import java.util.Date;

public class EditTaskForm extends AbstractTaskForm {

    private Task task;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        RMActionBar.forceShowLogo(this, Preferences.of(this).getEditingIconAsDrawable());
        // Read before super.onCreate, because that call uses getCalendar and getDate, and both
        // read task.
        task = (Task) getIntent().getSerializableExtra(CURRENT_TASK);

        super.onCreate(savedInstanceState);

        preFillFields();
    }

    @Override
    protected Calendar getCalendar() {
        Calendar newCalendar = super.getCalendar();
        // setTime replaces the one-hour offset from the base class, so the pickers open on the
        // task's own date and time.
        newCalendar.setTime(task.getDate());
        return newCalendar;
    }

    private void preFillFields() {
        idTextView.setText(String.valueOf(task.getId()));
        titleEditText.setText(task.getTitle());
        dateEditText.setText(task.getFormattedDate(dateFormat));
        timeEditText.setText(task.getFormattedTime(timeFormat));
        // Runs after super.onCreate has filled the spinner, so the index for the stored interval
        // refers to those labels.
        repeatSpinner.setSelection(RepeatUtils.getRepeatIndexFor(task.getRepeatInterval(), this));
        setTitle(getResources().getString(R.string.edit_task_dialog_title));
    }

    @Override
    protected Task getCurrentTask(final String title, final Date date, final RepeatInterval repeatInterval) {
        // The id comes back from the text written into idTextView in preFillFields.
        long id = Integer.valueOf(idTextView.getText().toString());

        return new Task(id, title, date, repeatInterval);
    }

    @Override
    protected Date getDate() {
        return task.getDate();
    }
}
