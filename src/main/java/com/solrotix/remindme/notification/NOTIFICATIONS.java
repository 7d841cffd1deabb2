/*
 * Shared string keys: task id and action extras, plus the action names for a reminder
 * notification's buttons.
 */
package com.solrotix.remindme.notification;

public interface NOTIFICATIONS {
    String CURRENT_TASK_ID = "CURRENT_TASK_ID";
    String CURRENT_ACTION = "CURRENT_ACTION";

    public interface ACTIONS {
        String DONE_ACTION = "DONE_ACTION";
        String SLEEP_ACTION = "SLEEP_ACTION";
        String PREVIEW_ACTION = "PREVIEW_ACTION";
    }

}
