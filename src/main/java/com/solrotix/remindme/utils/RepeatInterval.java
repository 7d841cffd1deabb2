/*
 * Maps each repeat setting to a Calendar field and moves a date forward by one unit of it.
 */
package com.solrotix.remindme.utils;

import java.util.Calendar;

public enum RepeatInterval {
    /**
     * NONE adds a single millisecond.
     */
    NONE (Calendar.MILLISECOND),
    HOURLY(Calendar.HOUR_OF_DAY),
    DAILY (Calendar.DAY_OF_MONTH),
    /**
     * Adding one WEEK_OF_MONTH moves the date by seven days.
     */
    WEEKLY(Calendar.WEEK_OF_MONTH),
    MONTHLY (Calendar.MONTH),
    YEARLY (Calendar.YEAR);

    private final int dateField;

    RepeatInterval(int field) {
        this.dateField = field;
    }


    public void addTo(Calendar cal){
        cal.add(dateField, 1 );
    }

}
