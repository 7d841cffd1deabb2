/*
 * Shows a single-choice dialog of themes built from three parallel resource arrays: display names,
 * stored codes and color codes. The theme code saved in Preferences picks the checked row. A click
 * saves that row's code if it differs from the stored one, then dismisses the dialog. Row i of the
 * adapter maps to themeCodes[i].
 */
package com.solrotix.remindme.dialogs.theme;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.dialogs.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeDialog {

	public static void show(final Activity activity) {
		final String[] themeNames = activity.getResources().getStringArray(R.array.theme_options);
		final String[] themeCodes = activity.getResources().getStringArray(R.array.theme_options_codes);
		final String[] themeColorCodes = activity.getResources().getStringArray(R.array.theme_options_color_codes);

		final Preferences preferences = Preferences.of(activity);
		List<String> themeCodeList = Arrays.asList(themeCodes);

		// Gives -1 when the stored theme is not among the codes, so ThemeAdapter receives -1 as
		// the checked index.
		final int selectedThemeIndex = themeCodeList.indexOf(preferences.getTheme());

		final Theme[] themes = getThemes(themeNames, themeColorCodes);
		final ListAdapter adapter = new ThemeAdapter(activity, themes, selectedThemeIndex);

		final CustomDialogBuilder builder = new CustomDialogBuilder(activity, preferences.getColorAsString());
		builder.setTitle(R.string.theme_dialog_title).setIcon(R.drawable.remind_me)
				.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, final int item) {
						// Preferences
						String selectedThem = themeCodes[item];
						// Compares with the stored value so saveTheme runs only when the choice
						// actually changes.
						if (!preferences.getTheme().equals(selectedThem)) {
							preferences.saveTheme(selectedThem);
						}

						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Builds themes with names and color codes only, so every icon is null. themesColorCodes must
	 * be at least as long as themeNames, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private static Theme[] getThemes(final String[] themeNames, final String[] themesColorCodes) {
		List<Theme> themes = new ArrayList<Theme>();
		for (int i = 0; i < themeNames.length; i++) {
			themes.add(new Theme(themeNames[i], themesColorCodes[i]));
		}
		return themes.toArray(new Theme[themeNames.length]);
	}
}
