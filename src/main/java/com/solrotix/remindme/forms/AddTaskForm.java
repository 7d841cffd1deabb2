/*
 * Opens the task form for a new task, with the date and time fields set one hour ahead of now. It
 * sets the new-task title and builds tasks that carry no id.
 */
package com.solrotix.remindme.forms;

import android.os.Bundle;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.utils.RepeatInterval;
import com.solrotix.remindme.view.RMActionBar;

import java.util.Calendar;
import java.util.Date;

public class AddTaskForm extends AbstractTaskForm {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Runs before super.onCreate, which sets the content view.
		RMActionBar.forceShowLogo(this, Preferences.of(this).getAddingIconAsDrawable());
		super.onCreate(savedInstanceState);

		// Must follow super.onCreate, because the fields and formats are bound there.
		preFillFields();
	}

	private void preFillFields() {
		final Calendar calendar = getCalendar();
		dateEditText.setText(dateFormat.format(calendar.getTime()));
		timeEditText.setText(formatTime(calendar));
		setTitle(getResources().getString(R.string.new_task_dialog_title));
	}

	@Override
	protected Task getCurrentTask(final String title, final Date date, final RepeatInterval repeatInterval) {
		return new Task(title, date, repeatInterval);
	}
}
