/*
 * Shows the app's about box with its installed version name and support address. The dialog is
 * colored with the user's chosen color and closed by a single button.
 */
package com.solrotix.remindme.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;

public class AboutDialog {

    public static void show(final Activity activity) {


        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View messageView = layoutInflater.inflate(R.layout.about, null, false);

        Preferences preferences = Preferences.of(activity);

        // This value is shown when the package manager cannot find this package; otherwise it is
        // replaced by the installed version name.
        String versionName = "1.x";

        try{
            String packageName = activity.getApplicationContext().getPackageName();
            versionName = activity.getApplicationContext().getPackageManager()
                .getPackageInfo(packageName, 0).versionName;
        }catch(PackageManager.NameNotFoundException e){
        }

        TextView tvVersion =  (TextView)messageView.findViewById(R.id.versionCode);
        tvVersion.setText(versionName);

        TextView tvEmail =  (TextView)messageView.findViewById(R.id.supportEmail);
        tvEmail.setText(R.string.supportEmail);


        // The builder takes the preferred color as a string, so the dialog follows the user's
        // color setting.
        CustomDialogBuilder builder = new CustomDialogBuilder(activity, preferences.getColorAsString());

        // The only button dismisses the dialog and changes nothing else.
        builder.setTitle(R.string.app_name).setIcon(R.drawable.remind_me).setView(messageView).setNegativeButton(R.string.dialog_button_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();


    }

}
