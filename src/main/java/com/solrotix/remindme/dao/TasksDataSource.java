/*
 * Reads and writes task rows for the rest of the app, and finds tasks due in the same minute. Each
 * public method opens a writable database, runs its statement and closes the helper before
 * returning, so no connection stays open between calls. Rows become tasks through cursorToTask,
 * which reads columns by position and turns the stored interval name back into an enum.
 */
package com.solrotix.remindme.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.utils.RepeatInterval;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TasksDataSource {

    // Database fields
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    /**
     * This order fixes the positions cursorToTask reads: 0 is the id, 1 the title, 2 the date and
     * 3 the interval.
     */
    private String[] allColumns = {"_id", "title", "taskDate", "taskRepeatInterval"};

    public TasksDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }


    private void open() {
        database = dbHelper.getWritableDatabase();
    }

    private void close() {
        dbHelper.close();
    }

    public Task createTask(String title, Date time, RepeatInterval repeatInterval) {
        open();
        ContentValues values = new ContentValues();
        values.put("title", title);
        // Dates are stored as epoch milliseconds, which also makes the ascending sort in
        // getAllTasks chronological.
        values.put("taskDate", time.getTime());
        values.put("taskRepeatInterval", repeatInterval.toString());

        long insertId = database.insert(MySQLiteHelper.TABLE_TASKS, null, values);
        // Reads the new row back by its generated id so the returned task carries that id.
        Cursor cursor = database.query(MySQLiteHelper.TABLE_TASKS,
                allColumns, "_id = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        Task newTask = cursorToTask(cursor);
        cursor.close();
        close();
        return newTask;
    }

    public void updateTask(Task task){
        open();

        ContentValues values = new ContentValues();
        values.put("title", task.getTitle());
        values.put("taskDate", task.getDate().getTime());
        values.put("taskRepeatInterval", task.getRepeatInterval().toString());

        database.update(MySQLiteHelper.TABLE_TASKS, values, "_id = " + task.getId(), null);
        close();
    }

    public void deleteTask(long taskID) {
        open();
        database.delete(MySQLiteHelper.TABLE_TASKS, "_id"
                + " = " + taskID, null);
        close();
    }

    public Task findTaskByID(long id){
        open();
        Task task = null;
        // SELECT * yields the table's own column order, which matches allColumns because the
        // interval column was appended last.
        Cursor cursor = database.rawQuery("SELECT * FROM " + MySQLiteHelper.TABLE_TASKS
                + " WHERE " + "_id" + " = " + id, null);
        if (cursor.moveToFirst()) {
            task = cursorToTask(cursor);
        }
        cursor.close();
        close();
        return task;
    }

    public List<Task> getAllTasks() {
        open();
        List<Task> tasks = new ArrayList<Task>();

        Cursor cursor = database.query(MySQLiteHelper.TABLE_TASKS, allColumns, null, null, null, null, "taskDate" +" ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Task task = cursorToTask(cursor);
            tasks.add(task);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return tasks;
    }

    private Task cursorToTask(Cursor cursor) {
        return new Task(cursor.getLong(0), cursor.getString(1), new Date(cursor.getLong(2)), toRepeatInterval(cursor));
    }




    /**
     * Falls back to NONE when the stored text is null, as in rows from before the column existed,
     * or is not an enum name. valueOf throws in both cases.
     */
    private RepeatInterval toRepeatInterval(Cursor cursor){
        RepeatInterval interval;
        try{
            interval = RepeatInterval.valueOf(cursor.getString(3));
        }catch(Exception ex){
            interval = RepeatInterval.NONE;
        }
        return interval;
    }

    /**
     * Returns the first other task, in ascending date order, whose time falls in the same calendar
     * minute as the given time in the default time zone, or null if there is none. Seconds are
     * ignored: 10:15:05 and 10:15:59 match, but 10:15:59 and 10:16:00 do not. Loads every task
     * through getAllTasks, which opens and closes the database itself.
     */
    public Task getReminderFor(Date time, Task task){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(time);

        List<Task> allTask = getAllTasks();
        Iterator<Task> tasks = allTask.iterator();
        boolean sameMinute;
        while(tasks.hasNext()){
            Task existingTask = tasks.next();
            // Skips the task being checked so it is not reported as its own clash.
            if(task.equals(existingTask)){
                continue;
            }
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(existingTask.getDate());
            sameMinute = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                    cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY) &&
                    cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE);

            if(sameMinute){
                return existingTask;
            }
        }

        return null;
    }
}
