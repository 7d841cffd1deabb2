package com.solrotix.remindme.business;

import com.solrotix.remindme.utils.RepeatInterval;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A reminder: a title due at a date, repeating by its interval. Two tasks are equal when their ids
 * are; a task not stored yet has id 0.
 */
public class Task implements Serializable {

    private final long id;
    private final String title;
    private Date date;
    private final RepeatInterval repeatInterval;

    public Task(String title, Date date, RepeatInterval repeatInterval) {
        this(0, title, date, repeatInterval);
    }

    public Task(long id, String title, Date date, RepeatInterval repeatInterval) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.repeatInterval = repeatInterval;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public RepeatInterval getRepeatInterval() {
        return repeatInterval;
    }

    public boolean isRepeating() {
        return repeatInterval != RepeatInterval.NONE;
    }

    public String getFormattedDate(SimpleDateFormat dateFormat) {
        return dateFormat.format(date);
    }

    public String getFormattedTime(SimpleDateFormat timeFormat) {
        return timeFormat.format(date);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Task && ((Task) other).id == id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }
}
