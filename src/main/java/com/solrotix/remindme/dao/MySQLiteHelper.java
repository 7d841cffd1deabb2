/*
 * Creates and upgrades the SQLite file that holds reminder tasks. A fresh install runs the table
 * statement and then adds the repeat-interval column, so new databases and those upgraded to
 * version 2 end with the same four columns in the same order.
 */
package com.solrotix.remindme.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_TASKS = "tasks";

    // Database creation sql statement
    private static final String DATABASE_CREATE =
        "CREATE TABLE IF NOT EXISTS "+TABLE_TASKS+"(_id INTEGER primary key autoincrement, title text not null, taskDate integer not null);";

    private static final String DATABASE_NAME = "tasks.db";
    private static final int DATABASE_VERSION = 2;


    /**
     * Schema version at which the repeat-interval column first exists. onUpgrade compares it
     * against the target version.
     */
    private static final int VERSION_REPEAT_INTERVAL = 2;



    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        addRepeatIntervalColumn(database);
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (newVersion){
        case VERSION_REPEAT_INTERVAL:
            addRepeatIntervalColumn(db);
            break;
        default:
            break;
        }
    }


    /**
     * Appends the column as nullable text, so rows written before it hold null.
     */
    private void addRepeatIntervalColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "+TABLE_TASKS+" ADD COLUMN taskRepeatInterval TEXT");
    }

}
