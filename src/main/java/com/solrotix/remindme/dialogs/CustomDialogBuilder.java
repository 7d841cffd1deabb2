package com.solrotix.remindme.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Builds dialogs whose title is shown in the theme's colour.
 */
public class CustomDialogBuilder extends AlertDialog.Builder {

    private final String colorCode;

    public CustomDialogBuilder(Context context, String colorCode) {
        super(context);
        this.colorCode = colorCode;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        int titleId = getContext().getResources().getIdentifier("alertTitle", "id", "android");
        TextView title = (TextView) dialog.findViewById(titleId);
        if (title != null) {
            title.setTextColor(Color.parseColor(colorCode));
        }
        return dialog;
    }
}
