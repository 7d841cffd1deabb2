/*
 * Shows a single-choice dialog for picking the app language. It builds it from three parallel
 * resource arrays (display names, ISO codes and flags) that share one index. The saved ISO code
 * picks which row is checked. A click stores the chosen code if it changed, then sets the default
 * Locale and the resource configuration to that code. It then rebuilds the options menu and
 * dismisses the dialog.
 */
package com.solrotix.remindme.dialogs.language;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.widget.ListAdapter;

import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.dialogs.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageDialog {

	public static void show(final Activity activity) {
		final String[] languagesNames = activity.getResources().getStringArray(R.array.languages_names);
		final String[] languagesIsoCodes = activity.getResources().getStringArray(R.array.languages_isocode);
		final TypedArray languagesFlags = activity.getResources().obtainTypedArray(R.array.languages_flags);

		final Preferences preferences = Preferences.of(activity);
		List<String> isoCodeList = Arrays.asList(languagesIsoCodes);

		// indexOf returns -1 when the saved code is not in the array, and the adapter then checks
		// no row.
		final int selectedLanguageIndex = isoCodeList.indexOf(preferences.getLanguageIsoCode());

		final Language[] languages = getLanguages(languagesNames, languagesFlags);
		// Recycled only after getLanguages has read every flag drawable, since a TypedArray must
		// not be read once it is recycled.
		languagesFlags.recycle();
		final ListAdapter adapter = new LanguageAdapter(activity, languages, selectedLanguageIndex);

		final CustomDialogBuilder builder = new CustomDialogBuilder(activity, preferences.getColorAsString());
		// The builder gets -1 as its checked item because the adapter draws the check mark itself
		// from selectedLanguageIndex.
		builder.setTitle(R.string.language_dialog_title).setIcon(R.drawable.remind_me)
		.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int item) {
				// Preferences
				String selectedLanguageIsoCode = languagesIsoCodes[item];
				// Saves only when the code differs from the stored one, but the locale update
				// below runs on every click.
				if (!preferences.getLanguageIsoCode().equals(selectedLanguageIsoCode)) {
					preferences.saveLanguage(selectedLanguageIsoCode);
				}

				// set system/bundles/widgets locales
				Locale locale = new Locale(selectedLanguageIsoCode);
				// Setting both the JVM default Locale and the resource configuration means that
				// formatting code and strings loaded from resources both use the new language.
				Locale.setDefault(locale);
				Configuration config = activity.getResources().getConfiguration();
				config.locale = locale;
				activity.getResources().updateConfiguration(config, null);

				// Invalidating the options menu makes it be rebuilt, so its titles are loaded
				// again in the new language.
				activity.invalidateOptionsMenu();
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Pairs each name with the flag at the same index, so the returned array keeps the order of
	 * the resource arrays. The dialog relies on that order to map a clicked row back to an ISO
	 * code.
	 */
	private static Language[] getLanguages(final String[] languagesNames, final TypedArray languagesFlags) {
		List<Language> languages = new ArrayList<Language>();
		for (int i = 0; i < languagesNames.length; i++) {
			languages.add(new Language(languagesNames[i], languagesFlags.getDrawable(i)));
		}
		return languages.toArray(new Language[languagesNames.length]);
	}
}
