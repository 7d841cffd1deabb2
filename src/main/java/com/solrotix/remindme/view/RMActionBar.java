package com.solrotix.remindme.view;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Shows an icon as the logo of an activity's action bar.
 */
public class RMActionBar {

    public static void forceShowLogo(Activity activity, int drawable) {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setLogo(drawable);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }
}
