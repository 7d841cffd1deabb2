package com.solrotix.remindme;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.dao.TasksDataSource;
import com.solrotix.remindme.utils.RepeatInterval;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app started as the launcher does, the stored tasks and the list's rows. */
final class AppTests {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ActivityController<Main> launch(Intent intent) {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, intent).setup();
        idle();
        return controller;
    }

    static ActivityController<Main> launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), Main.class));
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Task store(String title, long inMillis, RepeatInterval repeat) {
        return new TasksDataSource(app()).createTask(title, new Date(System.currentTimeMillis() + inMillis), repeat);
    }

    static RecyclerView list(Main main) {
        return (RecyclerView) main.findViewById(R.id.my_recycler_view);
    }

    static View row(Main main, int position) {
        return list(main).getChildAt(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private AppTests() {
    }
}
