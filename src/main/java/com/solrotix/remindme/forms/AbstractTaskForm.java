/*
 * Base screen for entering a task's title, date, time and repeat interval. Subclasses turn those
 * into a Task through getCurrentTask, and can supply the starting date and calendar. onCreate
 * binds the views, fills the repeat spinner and builds the date and time dialogs, each on its own
 * Calendar from getCalendar. saveTask checks the title and looks up a stored reminder at the
 * chosen time. If none exists, it returns the task to the caller as a Serializable extra under
 * CURRENT_TASK with RESULT_OK. If one exists, it shows ExistingTaskWarning, and a result with
 * request code 10 later finishes the form the same way.
 */
package com.solrotix.remindme.forms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.dao.TasksDataSource;
import com.solrotix.remindme.dialogs.ExistingTaskWarning;
import com.solrotix.remindme.utils.RepeatInterval;
import com.solrotix.remindme.utils.RepeatUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class AbstractTaskForm extends Activity {

	public static final String CURRENT_TASK = "CURRENT_TASK";

	private static final int EXISTING_TASK_SAME_TIME_REQUEST_CODE = 10;

	protected TextView idTextView;
	protected EditText titleEditText;
	protected EditText dateEditText;
	protected EditText timeEditText;

	protected DatePickerDialog datePickerDialog;
	protected TimePickerDialog timePickerDialog;

	protected Spinner repeatSpinner;

	protected SimpleDateFormat dateFormat;
	protected SimpleDateFormat timeFormat;
	/**
	 * Source of the hour and minute read by getSelectedDate. It starts as a standalone picker set
	 * to getCalendar's time and is replaced by the dialog's picker once the user sets a time.
	 */
	protected TimePicker timePicker;
	private Preferences preferences;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_form);

		preferences = Preferences.of(this);
		String dateFormatResource = getResources().getString(R.string.short_date_format);
		String timeFormatResource = getResources().getString(R.string.time_format);
		dateFormat = new SimpleDateFormat(dateFormatResource, preferences.getLocale());
		timeFormat = new SimpleDateFormat(timeFormatResource, preferences.getLocale());

		idTextView = (TextView) findViewById(R.id.idTextView);
		titleEditText = (EditText) findViewById(R.id.titleEditText);
		dateEditText = (EditText) findViewById(R.id.dateEditText);
		timeEditText = (EditText) findViewById(R.id.timeEditText);

		timePicker = new TimePicker(this);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(this));

		// TYPE_NULL stops the soft keyboard from opening, and the touch listener opens the picker
		// dialog in place of typing.
		dateEditText.setInputType(InputType.TYPE_NULL);
		dateEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				datePickerDialog.show();
				return true;
			}
		});

		timeEditText.setInputType(InputType.TYPE_NULL);
		timeEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				timePickerDialog.show();
				return true;
			}
		});

		// Called before the dialogs are built because its labels depend on getDate(), which a
		// subclass may override to return a stored date.
		populateRepeatSpinner(getDate());

		datePickerDialog = createDatePickerDialog();
		timePickerDialog = createTimePickerDialog();
	}

	private void populateRepeatSpinner(final Date date) {
		repeatSpinner = (Spinner) findViewById(R.id.repeat_intervals);

		String[] repeatLabels = RepeatUtils.getAllRepeatLabels(this, date);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, repeatLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		repeatSpinner.setAdapter(adapter);
	}

	protected Date getDate() {
		return Calendar.getInstance().getTime();
	}

	/**
	 * Gives the current time plus one hour. For example, 14:20 gives 15:20, and 23:30 gives 00:30
	 * on the next day, because add carries into the date.
	 */
	protected Calendar getCalendar() {
		final Calendar newCalendar = Calendar.getInstance();
		newCalendar.add(Calendar.HOUR_OF_DAY, 1);
		return newCalendar;
	}

	private DatePickerDialog createDatePickerDialog() {
		final Calendar calendar = getCalendar();

		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
				// Only the year, month and day change, so the hour and minute from getCalendar
				// stay on this calendar.
				calendar.set(year, monthOfYear, dayOfMonth);
				dateEditText.setText(dateFormat.format(calendar.getTime()));

				// need to maintain selected position, cause of setting
				// new adapter
				int currentRepeatPosition = repeatSpinner.getSelectedItemPosition();
				// The repeat labels depend on the date, so a new adapter is set; that resets the
				// selection, which is why the position is saved before and restored after.
				populateRepeatSpinner(calendar.getTime());
				repeatSpinner.setSelection(currentRepeatPosition);
			}
		};
		return new DatePickerDialog(this, callBack, year, month, day);
	}

	private TimePickerDialog createTimePickerDialog() {
		final Calendar calendar = getCalendar();

		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(final TimePicker view, final int selectedHour, final int selectedMinute) {
				calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
				calendar.set(Calendar.MINUTE, selectedMinute);
				// Keeping the dialog's picker lets getSelectedDate read the time the user just
				// chose.
				timePicker = view;
				timeEditText.setText(timeFormat.format(calendar.getTime()));
			}
		};

		boolean is24Hour = DateFormat.is24HourFormat(this);
		return new TimePickerDialog(this, callBack, hour, minute, is24Hour);
	}

	/**
	 * Bound to a view, so it receives the clicked view. An empty title stops here with a red hint
	 * and nothing is saved.
	 */
	public void saveTask(final View view) {
		String taskTitle = titleEditText.getText().toString();

		if (valid(taskTitle)) {
			Date date = getSelectedDate();
			Task currentTask = getCurrentTask(titleEditText.getText().toString(), date, getSelectedRepeatInterval());
			// A non-null result means a stored reminder already exists for this date, so the user
			// is warned before anything is returned.
			Task oldTask = getReminderFor(date, currentTask);

			if (oldTask != null) {
				ExistingTaskWarning existingTaskWarning = new ExistingTaskWarning(oldTask, this);
				existingTaskWarning.show(currentTask);

			} else {
				creationSuccessful(currentTask);
			}
		}
	}

	public void creationSuccessful(final Task currentTask) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra(CURRENT_TASK, currentTask);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	private Task getReminderFor(final Date date, final Task currentTask) {
		final TasksDataSource dataSource = new TasksDataSource(this);
		return dataSource.getReminderFor(date, currentTask);
	}

	/**
	 * Only a null or empty string fails, so a title made only of spaces passes.
	 */
	private boolean valid(final String taskTitle) {
		boolean isValid = true;

		if (taskTitle == null || taskTitle.isEmpty()) {
			titleEditText.setHint(R.string.new_task_dialog_title_validation_error);
			titleEditText.setHintTextColor(Color.RED);
			isValid = false;
		}
		return isValid;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tasks come back through the same CURRENT_TASK key that creationSuccessful uses.
		Task task = (Task) data.getSerializableExtra(CURRENT_TASK);

		switch (requestCode) {
		case EXISTING_TASK_SAME_TIME_REQUEST_CODE: {

			// Only the date comes from the returned task; the title and the repeat interval are
			// read again from the form.
			Task currentTask = getCurrentTask(titleEditText.getText().toString(), task.getDate(),
					getSelectedRepeatInterval());
			Intent resultIntent = new Intent();
			resultIntent.putExtra(CURRENT_TASK, currentTask);
			setResult(RESULT_OK, resultIntent);
			finish();
			break;
		}
		default:
			break;
		}
	}

	private RepeatInterval getSelectedRepeatInterval() {
		int repeatIntervalIndex = repeatSpinner.getSelectedItemPosition();
		return RepeatUtils.getRepeatIntervalFor(repeatIntervalIndex, this);
	}

	/**
	 * The date comes from the date dialog's picker and the time from timePicker. Seconds are
	 * forced to 0, so 15:20 entered on a date becomes that date at 15:20:00.
	 */
	private Date getSelectedDate() {
		int day = datePickerDialog.getDatePicker().getDayOfMonth();
		int month = datePickerDialog.getDatePicker().getMonth();
		int year = datePickerDialog.getDatePicker().getYear();

		int hour = timePicker.getCurrentHour();
		int minute = timePicker.getCurrentMinute();
		int seconds = 0;

		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day, hour, minute, seconds);
		return calendar.getTime();
	}

	public void cancelTask(final View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Lets a subclass choose how the task is built, for example whether it keeps an existing id.
	 */
	protected abstract Task getCurrentTask(String taskTitle, Date date, RepeatInterval repeatInterval);

	protected String formatTime(final Calendar cal) {
		return timeFormat.format(cal.getTime());
	}
}
