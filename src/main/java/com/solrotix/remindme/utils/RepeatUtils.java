/*
 * Converts between RepeatInterval values, positions in the resource array of codes, and display
 * labels. The codes array and the labels array must line up index for index. Date-based labels
 * come from arg, which formats the date for certain positions only. calculateRepeatIntervalFor
 * gives the next due time of a repeating task.
 */
package com.solrotix.remindme.utils;

import android.content.Context;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * repeat interval helper class
 */
public class RepeatUtils {

    /**
     * Returns the human readable label for a repeat interval
     */
    public static String getRepeatLabelFor(RepeatInterval code, Context context, Task task) {
        String[] repeatIntervalsCodes = context.getResources().getStringArray(R.array.repeat_intervals_codes);
        // Matches the enum constant's name against the codes. An unknown name gives -1, which then
        // throws on the labels array.
        int codeIndex = Arrays.asList(repeatIntervalsCodes).indexOf(code.toString());
        String[] repeatIntervalLabels = context.getResources().getStringArray(R.array.repeat_intervals_labels);

        // Labels are format strings. arg supplies the date part for the positions that use it.
        return String.format(repeatIntervalLabels[codeIndex], arg(codeIndex, task.getDate()));
    }

    /**
     * Gets all repeat labels based on date
     */
    public static String[] getAllRepeatLabels(Context context, Date date) {
        String[] repeatIntervalLabels = context.getResources().getStringArray(R.array.repeat_intervals_labels);

        for (int index = 0; index < repeatIntervalLabels.length; index++) {
            // Each label is formatted in place within the array that getStringArray returned.
            repeatIntervalLabels[index] = String.format(repeatIntervalLabels[index], arg(index, date));
        }

        return repeatIntervalLabels;
    }


    /**
     * Index 2 gives the weekday name, 3 the two-digit day of month, and 4 the day and short month,
     * such as "07 Mar". Other indices give an empty string. The formats use the default locale,
     * not the preference locale.
     */
    private static String arg(int index, Date date) {
        String s;
        switch (index) {
            case 2:
                s = new SimpleDateFormat("EEEE").format(date);
                break;
            case 3:
                s = new SimpleDateFormat("dd").format(date);
                break;
            case 4:
                s = new SimpleDateFormat("dd MMM").format(date);
                break;
            default:
                s = "";
                break;
        }
        return s;
    }


    /**
     * Returns the internal code for a repeat interval based on the index of R.array.repeat_intervals_codes
     */
    public static RepeatInterval getRepeatIntervalFor(int selectedRepeatIntervalIndex, Context context) {
        String[] repeatIntervalsCodes = context.getResources().getStringArray(R.array.repeat_intervals_codes);
        // valueOf throws IllegalArgumentException if the code at that position is not an enum
        // constant name.
        return RepeatInterval.valueOf(repeatIntervalsCodes[selectedRepeatIntervalIndex]);
    }

    /**
     * Returns the task date plus one interval, in epoch millis. A daily task due at 09:00 gives
     * 09:00 the next day, even if that is still in the past.
     */
    public static long calculateRepeatIntervalFor(Task task) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(task.getDate());
        task.getRepeatInterval().addTo(cal);
        return cal.getTimeInMillis();
    }


    private static List<Integer> toList(int[] repeatIntervalsCodes) {
        List<Integer> codes = new ArrayList<Integer>();
        for (int i = 0; i < repeatIntervalsCodes.length; i++) {
            codes.add(new Integer(repeatIntervalsCodes[i]));
        }
        return codes;
    }

    public static int getRepeatIndexFor(RepeatInterval interval, Context context) {
        String[] repeatIntervalsCodes = context.getResources().getStringArray(R.array.repeat_intervals_codes);
        // The inverse of getRepeatIntervalFor. It gives -1 when the interval's name is not among
        // the codes.
        return Arrays.asList(repeatIntervalsCodes).indexOf(interval.toString());
    }
}
