package com.solrotix.remindme;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.dao.TasksDataSource;
import com.solrotix.remindme.forms.AbstractTaskForm;
import com.solrotix.remindme.forms.AddTaskForm;
import com.solrotix.remindme.forms.EditTaskForm;
import com.solrotix.remindme.utils.RepeatInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.solrotix.remindme.AppTests.alarms;
import static com.solrotix.remindme.AppTests.app;
import static com.solrotix.remindme.AppTests.idle;
import static com.solrotix.remindme.AppTests.launch;
import static com.solrotix.remindme.AppTests.list;
import static com.solrotix.remindme.AppTests.row;
import static com.solrotix.remindme.AppTests.store;
import static com.solrotix.remindme.AppTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final long HOUR = 3600000L;

    @Test
    public void openListsStoredTasksEarliestFirstWithTheBanner() {
        store("Later", 3 * HOUR, RepeatInterval.NONE);
        Task first = store("Sooner", 2 * HOUR, RepeatInterval.NONE);

        Main main = launch().get();

        assertEquals(2, list(main).getChildCount());
        assertEquals("Sooner", text(row(main, 0), R.id.textViewTitle));
        assertEquals(new SimpleDateFormat("EEE, MMM d, yyyy").format(first.getDate()) + " at "
                + new SimpleDateFormat("h:mm a").format(first.getDate()), text(row(main, 0), R.id.textViewDueDate));
        assertEquals("Later", text(row(main, 1), R.id.textViewTitle));
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void openWithNoTasksShowsTheEmptyText() {
        Main main = launch().get();

        TextView empty = (TextView) main.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.empty_view), empty.getText().toString());
    }

    @Test
    public void addSavesStoresListsAndSetsTheAlarm() {
        Main main = launch().get();
        AddTaskForm form = openAddForm(main);
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(inAnHour.getTime()), text(form.getWindow().getDecorView(), R.id.dateEditText));
        assertEquals(new SimpleDateFormat("h:mm a").format(inAnHour.getTime()), text(form.getWindow().getDecorView(), R.id.timeEditText));

        form.findViewById(R.id.saveButton).performClick();
        EditText title = (EditText) form.findViewById(R.id.titleEditText);
        assertEquals(form.getString(R.string.new_task_dialog_title_validation_error), title.getHint().toString());
        assertEquals(Color.RED, title.getCurrentHintTextColor());
        assertFalse(form.isFinishing());

        title.setText("Call Bob");
        form.findViewById(R.id.saveButton).performClick();
        returnResult(main, form);

        List<Task> stored = new TasksDataSource(app()).getAllTasks();
        assertEquals(1, stored.size());
        assertEquals("Call Bob", stored.get(0).getTitle());
        assertEquals("Call Bob", text(row(main, 0), R.id.textViewTitle));
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(stored.get(0).getDate().getTime(), alarms().getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void addInAMinuteAlreadyTakenWarnsAndSavesOnlyWhenProceeding() {
        Main main = launch().get();
        AddTaskForm form = openAddForm(main);
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        inAnHour.set(Calendar.SECOND, 30);
        new TasksDataSource(app()).createTask("Dentist", inAnHour.getTime(), RepeatInterval.NONE);

        ((EditText) form.findViewById(R.id.titleEditText)).setText("Gym");
        form.findViewById(R.id.saveButton).performClick();

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dentist", text(warning.getWindow().getDecorView(), R.id.taskTitle));
        assertFalse(form.isFinishing());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        returnResult(main, form);

        assertEquals(2, new TasksDataSource(app()).getAllTasks().size());
    }

    @Test
    public void repeatLabelsFollowTheChosenDateAndKeepTheChoice() {
        Main main = launch().get();
        AddTaskForm form = openAddForm(main);
        Spinner repeat = (Spinner) form.findViewById(R.id.repeat_intervals);
        assertEquals("Every " + new SimpleDateFormat("EEEE").format(new Date()), repeat.getAdapter().getItem(2));
        repeat.setSelection(2);

        touch(form.findViewById(R.id.dateEditText), MotionEvent.ACTION_DOWN, 1, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, Calendar.JANUARY, 7);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2, repeat.getSelectedItemPosition());
        assertEquals("Every Monday", repeat.getSelectedItem());
        ((EditText) form.findViewById(R.id.titleEditText)).setText("Swim");
        form.findViewById(R.id.saveButton).performClick();
        returnResult(main, form);
        Task stored = new TasksDataSource(app()).getAllTasks().get(0);
        assertEquals(RepeatInterval.WEEKLY, stored.getRepeatInterval());
        assertEquals("Every Monday", text(row(main, 0), R.id.textViewRepeat));
    }

    @Test
    public void tappingARowEditsTheTask() {
        Task task = store("Buy milk", 2 * HOUR, RepeatInterval.DAILY);
        Main main = launch().get();

        ((com.daimajia.swipe.SwipeLayout) row(main, 0)).getSurfaceView().performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        EditTaskForm form = Robolectric.buildActivity(EditTaskForm.class, started.intent).setup().get();
        EditText title = (EditText) form.findViewById(R.id.titleEditText);
        assertEquals("Buy milk", title.getText().toString());
        assertEquals(1, ((Spinner) form.findViewById(R.id.repeat_intervals)).getSelectedItemPosition());

        title.setText("Buy oat milk");
        form.findViewById(R.id.saveButton).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        Task stored = new TasksDataSource(app()).findTaskByID(task.getId());
        assertEquals("Buy oat milk", stored.getTitle());
        assertEquals(RepeatInterval.DAILY, stored.getRepeatInterval());
        assertEquals("Buy oat milk", text(row(main, 0), R.id.textViewTitle));
        assertEquals(stored.getDate().getTime(), alarms().getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void swipingARowShowsItsButtonsAndDeleteRemovesIt() {
        Task task = store("Water plants", 2 * HOUR, RepeatInterval.NONE);
        Main main = launch().get();
        View swipe = row(main, 0);
        View delete = swipe.findViewById(R.id.tvDelete);
        assertFalse(delete.isShown());

        touch(swipe, MotionEvent.ACTION_DOWN, 300, 20);
        touch(swipe, MotionEvent.ACTION_MOVE, 200, 22);
        touch(swipe, MotionEvent.ACTION_UP, 100, 22);
        assertTrue(delete.isShown());

        delete.performClick();

        assertNull(new TasksDataSource(app()).findTaskByID(task.getId()));
        assertEquals(0, list(main).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void overdueRowsAreRedAndRepeatingRowsShowTheirRepeat() {
        store("Late", -HOUR, RepeatInterval.NONE);
        Task weekly = store("Yoga", HOUR, RepeatInterval.WEEKLY);
        Main main = launch().get();

        TextView late = (TextView) row(main, 0).findViewById(R.id.textViewTitle);
        assertEquals(Color.RED, late.getCurrentTextColor());
        assertEquals(R.drawable.overdue, iconOf(row(main, 0)));
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.textViewRepeat).getVisibility());

        assertEquals(Color.BLACK, ((TextView) row(main, 1).findViewById(R.id.textViewTitle)).getCurrentTextColor());
        assertEquals("Every " + new SimpleDateFormat("EEEE").format(weekly.getDate()), text(row(main, 1), R.id.textViewRepeat));
        assertEquals(R.drawable.repeat, iconOf(row(main, 1)));
    }

    @Test
    public void adsLoadWithTheLastLocationAndReloadAfterAPause() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setTime(System.currentTimeMillis());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        ActivityController<Main> controller = launch();
        AdView adView = (AdView) controller.get().findViewById(R.id.adView);

        AdRequest first = adView.getLastRequest();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(location.getTime(), first.getLocation().getTime());

        controller.pause().resume();
        assertNotSame(first, adView.getLastRequest());
    }

    @Test
    public void adsAreHiddenWithoutANetwork() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        AdView adView = (AdView) launch().get().findViewById(R.id.adView);

        assertEquals(View.GONE, adView.getVisibility());
        assertNull(adView.getLastRequest());
    }

    private static AddTaskForm openAddForm(Main main) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.add));
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(AddTaskForm.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddTaskForm.class, intent).setup().get();
    }

    private static void returnResult(Main main, AbstractTaskForm form) {
        assertTrue(form.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.taskIcon)).getDrawable()).getCreatedFromResId();
    }
}
