/*
 * Robolectric tests of the reminder path and of TasksDataSource and RepeatUtils. remind schedules
 * a task's alarm through Tasks, fires it from Robolectric's shadow alarm manager, runs pending
 * work and returns the notification whose id is the task id. The tests then send the
 * notification's Sleep and Done actions or its content intent, and check what each does to the
 * stored task, its next alarm and the posted notifications. Other tests build the database file by
 * hand to check the upgrade from version 1 and reading an unknown interval, compute next
 * occurrences for each interval, and look up clashes within a minute.
 */
package com.solrotix.remindme;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.business.Tasks;
import com.solrotix.remindme.dao.TasksDataSource;
import com.solrotix.remindme.utils.RepeatInterval;
import com.solrotix.remindme.utils.RepeatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static com.solrotix.remindme.AppTests.alarms;
import static com.solrotix.remindme.AppTests.app;
import static com.solrotix.remindme.AppTests.idle;
import static com.solrotix.remindme.AppTests.launch;
import static com.solrotix.remindme.AppTests.row;
import static com.solrotix.remindme.AppTests.store;
import static com.solrotix.remindme.AppTests.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private static final long MINUTE = 60000L;
    /**
     * 7 * 24 * 60 * 60,000 = 604,800,000 milliseconds.
     */
    private static final long WEEK = 7 * 24 * 60 * MINUTE;

    @Test
    public void theAlarmRaisesTheNotification() {
        Task task = store("Take pills", MINUTE, RepeatInterval.NONE);

        Notification notification = remind(task);

        assertEquals("Take pills", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sleep is action 0 and Done is action 1; the tests below send the actions by these
        // indices.
        assertEquals(2, notification.actions.length);
        assertEquals("Sleep", notification.actions[0].title.toString());
        assertEquals("Done", notification.actions[1].title.toString());
        assertNotNull(notification.sound);
        // Under Notification.vibrate the first value is a delay and the next one a vibration time:
        // wait 500 ms, then vibrate for 1000 ms.
        assertArrayEquals(new long[]{500, 1000}, notification.vibrate);
    }

    @Test
    public void aDeletedTaskRaisesNoNotification() {
        Task task = store("Cancelled", MINUTE, RepeatInterval.NONE);
        new Tasks(app()).startAlarmFor(task);
        // The task is deleted after its alarm is scheduled, so the alarm still fires but finds no
        // task to remind of.
        new TasksDataSource(app()).deleteTask(task.getId());

        // peekNextScheduledAlarm leaves the alarm scheduled, and fireAlarm delivers its intent;
        // idle then runs the work it posts.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();

        assertEquals(0, notifications().size());
    }

    @Test
    public void doneRemovesAOneOffTask() throws Exception {
        Task task = store("Pay rent", MINUTE, RepeatInterval.NONE);

        // Sending Done's PendingIntent delivers it as the notification would, and idle runs
        // whatever that posts.
        remind(task).actions[1].actionIntent.send();
        idle();

        assertNull(new TasksDataSource(app()).findTaskByID(task.getId()));
        assertEquals(0, notifications().size());
    }

    @Test
    public void doneMovesAWeeklyTaskAWeekOnWithItsAlarm() throws Exception {
        Task task = store("Bins out", MINUTE, RepeatInterval.WEEKLY);

        remind(task).actions[1].actionIntent.send();
        idle();

        Task moved = new TasksDataSource(app()).findTaskByID(task.getId());
        // A weekly task due at time T is due at T + 604,800,000 ms after Done.
        assertEquals(task.getDate().getTime() + WEEK, moved.getDate().getTime());
        // The alarm is scheduled again at the task's new due time.
        assertEquals(moved.getDate().getTime(), alarms().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(0, notifications().size());
    }

    @Test
    public void sleepOpensMainWithTheSleepDialogAndStoresTheNewTime() throws Exception {
        Task task = store("Stretch", MINUTE, RepeatInterval.NONE);
        // Sleep starts an activity instead of changing the task at once, so the new time is only
        // stored once the dialog in Main is used.
        remind(task).actions[0].actionIntent.send();
        idle();
        // getNextStartedActivity takes the intent recorded by the shadow application; Main must be
        // the activity Sleep opened.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());

        Main main = launch(started).get();
        // The time is taken after Main has started; the chosen delay is measured from it.
        long before = System.currentTimeMillis();
        AlertDialog sleep = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remind me again in", shadowOf(sleep).getTitle().toString());
        // Row 1 is the choice the test expects to move the task 15 minutes from now.
        shadowOf(sleep).clickOnItem(1);
        // The dialog is gone, and the system hands Main's window its focus back.
        main.onWindowFocusChanged(true);

        Task slept = new TasksDataSource(app()).findTaskByID(task.getId());
        // The tolerance covers the time between taking before and the click: with before at
        // 10:00:00.000 the stored time must fall strictly between 10:14 and 10:16.
        assertTrue(Math.abs(slept.getDate().getTime() - before - 15 * MINUTE) < MINUTE);
        assertEquals(slept.getDate().getTime(), alarms().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(0, notifications().size());
        // replaceAll is greedy and drops everything up to the last " at ", leaving the time part,
        // such as "10:15 AM", to compare with the same format in the default locale.
        assertEquals(new SimpleDateFormat("h:mm a").format(slept.getDate()),
                text(row(main, 0), R.id.textViewDueDate).replaceAll(".* at ", ""));
    }

    @Test
    public void tappingTheNotificationPreviewsTheTaskInTheOpenMain() throws Exception {
        Task task = store("Call mum", MINUTE, RepeatInterval.NONE);
        Notification notification = remind(task);
        // Main is running before the preview is delivered, so the content intent arrives through
        // newIntent rather than a fresh start.
        ActivityController<Main> controller = launch();

        // getSavedIntent reads the intent kept in the PendingIntent without sending it.
        Intent preview = shadowOf(notification.contentIntent).getSavedIntent();
        controller.newIntent(preview);
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call mum", text(dialog.getWindow().getDecorView(), R.id.taskTitle));
        // For a task due at 10:00 on 3 May 2027 this format gives "Monday, May 3, 2027 10:00 AM".
        assertEquals(new SimpleDateFormat("EEEE, MMMM d, yyyy h:mm a").format(task.getDate()),
                text(dialog.getWindow().getDecorView(), R.id.taskDueDate));
        // The positive button is expected to end the task as Done does: the one-off task and its
        // notification are gone.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(new TasksDataSource(app()).findTaskByID(task.getId()));
        assertEquals(0, notifications().size());
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedKeepingItsTasks() {
        // The file is made at the path TasksDataSource opens, before it opens it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("tasks.db"), null);
        // The version-1 table has no taskRepeatInterval column, the column the update below
        // writes.
        old.execSQL("CREATE TABLE tasks(_id INTEGER primary key autoincrement, title text not null, taskDate integer not null)");
        ContentValues values = new ContentValues();
        values.put("title", "Old task");
        values.put("taskDate", 1000L);
        old.insert("tasks", null, values);
        // The stored version 1 marks the file as old, so TasksDataSource must upgrade it without
        // losing the row.
        old.setVersion(1);
        old.close();

        TasksDataSource dataSource = new TasksDataSource(app());
        Task kept = dataSource.getAllTasks().get(0);
        assertEquals("Old task", kept.getTitle());
        // The old row has no stored interval and must read as NONE.
        assertEquals(RepeatInterval.NONE, kept.getRepeatInterval());
        // Storing a weekly task proves the upgraded table can keep an interval.
        Task weekly = dataSource.createTask("New task", new Date(2000L), RepeatInterval.WEEKLY);
        assertEquals(RepeatInterval.WEEKLY, dataSource.findTaskByID(weekly.getId()).getRepeatInterval());
    }

    @Test
    public void anUnknownStoredIntervalReadsAsNone() {
        Task task = store("Odd", MINUTE, RepeatInterval.DAILY);
        // Flags 0 is SQLiteDatabase.OPEN_READWRITE, needed for the update below.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("tasks.db").getPath(), null, 0);
        // The interval column is overwritten with an unknown name, which the reader must turn into
        // NONE rather than fail.
        db.execSQL("UPDATE tasks SET taskRepeatInterval = 'FORTNIGHTLY'");
        db.close();

        assertEquals(RepeatInterval.NONE, new TasksDataSource(app()).findTaskByID(task.getId()).getRepeatInterval());
    }

    @Test
    public void theNextOccurrenceOfEachInterval() {
        // Monthly from 31 January 2027 stops at 28 February, the last day of that month, instead
        // of running into March.
        assertEquals(date(2027, Calendar.FEBRUARY, 28, 9), next(date(2027, Calendar.JANUARY, 31, 9), RepeatInterval.MONTHLY));
        // Yearly from 29 February in the leap year 2028 gives 28 February 2029.
        assertEquals(date(2029, Calendar.FEBRUARY, 28, 9), next(date(2028, Calendar.FEBRUARY, 29, 9), RepeatInterval.YEARLY));
        // Weekly from 28 February 2028 passes 29 February, so it lands on 6 March.
        assertEquals(date(2028, Calendar.MARCH, 6, 9), next(date(2028, Calendar.FEBRUARY, 28, 9), RepeatInterval.WEEKLY));
        assertEquals(date(2028, Calendar.JANUARY, 1, 9), next(date(2027, Calendar.DECEMBER, 31, 9), RepeatInterval.DAILY));
        // Hourly from 23:00 on 31 December crosses into the next year at midnight.
        assertEquals(date(2027, Calendar.JANUARY, 1, 0), next(date(2026, Calendar.DECEMBER, 31, 23), RepeatInterval.HOURLY));
    }

    @Test
    public void aClashIsAnotherTaskInTheSameMinute() {
        TasksDataSource dataSource = new TasksDataSource(app());
        // The stored time is 10:00:05 on 3 May 2027, local time.
        Date at = new Date(date(2027, Calendar.MAY, 3, 10) + 5000);
        Task stored = dataSource.createTask("Meeting", at, RepeatInterval.NONE);

        // A task never clashes with itself, even within the same minute.
        assertNull(dataSource.getReminderFor(new Date(at.getTime() + 50000), stored));
        // At 10:00:55, in the same minute, another task finds the stored one as its clash.
        assertEquals(stored, dataSource.getReminderFor(new Date(at.getTime() + 50000), new Task("Lunch", at, RepeatInterval.NONE)));
        // Exactly one minute later, at 10:01:05, there is no clash.
        assertNull(dataSource.getReminderFor(new Date(at.getTime() + MINUTE), new Task("Lunch", at, RepeatInterval.NONE)));
    }

    /**
     * The alarm fired is the next scheduled one, taken to be the one just started for this task;
     * the notification is looked up by the task id cast to int.
     */
    private static Notification remind(Task task) {
        new Tasks(app()).startAlarmFor(task);
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        Notification notification = notifications().getNotification((int) task.getId());
        assertNotNull(notification);
        return notification;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * month is a zero-based Calendar constant; minutes are 0 and the time is in the default time
     * zone.
     */
    private static long date(int year, int month, int day, int hour) {
        return new GregorianCalendar(year, month, day, hour, 0).getTimeInMillis();
    }

    private static long next(long date, RepeatInterval interval) {
        // The date is wrapped in a throwaway task so RepeatUtils can read its date and interval;
        // the result is in milliseconds.
        return RepeatUtils.calculateRepeatIntervalFor(new Task("t", new Date(date), interval));
    }
}
