package com.solrotix.remindme.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.RingtoneManager;
import android.net.Uri;

import com.solrotix.remindme.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * The saved language and theme, and what follows from them.
 */
public class Preferences {

    private static final String LANGUAGE = "language";
    private static final String THEME = "theme";

    private final Context context;
    private final SharedPreferences preferences;

    private Preferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static Preferences of(Context context) {
        return new Preferences(context);
    }

    /**
     * The device's language until one is saved.
     */
    public String getLanguageIsoCode() {
        return preferences.getString(LANGUAGE, Locale.getDefault().getLanguage());
    }

    public void saveLanguage(String isoCode) {
        preferences.edit().putString(LANGUAGE, isoCode).commit();
    }

    public Locale getLocale() {
        return new Locale(getLanguageIsoCode());
    }

    /**
     * The first theme until one is saved.
     */
    public String getTheme() {
        return preferences.getString(THEME, context.getResources().getStringArray(R.array.theme_options_codes)[0]);
    }

    public void saveTheme(String themeCode) {
        preferences.edit().putString(THEME, themeCode).commit();
    }

    public String getColorAsString() {
        return context.getResources().getStringArray(R.array.theme_options_color_codes)[themeIndex()];
    }

    public Uri getSoundAsURI() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    public int getAddingIconAsDrawable() {
        return themeIcon(R.array.theme_adding_icons);
    }

    public int getEditingIconAsDrawable() {
        return themeIcon(R.array.theme_editing_icons);
    }

    public int getEditIconAsDrawable() {
        return themeIcon(R.array.theme_edit_icons);
    }

    public int getDoneIconAsDrawable() {
        return themeIcon(R.array.theme_done_icons);
    }

    public int getOngoingIconAsDrawable() {
        return themeIcon(R.array.theme_ongoing_icons);
    }

    /**
     * The theme arrays line up with theme_options_codes; a saved code in none of them reads as the
     * first theme.
     */
    private int themeIndex() {
        String[] codes = context.getResources().getStringArray(R.array.theme_options_codes);
        return Math.max(0, Arrays.asList(codes).indexOf(getTheme()));
    }

    private int themeIcon(int iconsArray) {
        TypedArray icons = context.getResources().obtainTypedArray(iconsArray);
        int icon = icons.getResourceId(themeIndex(), 0);
        icons.recycle();
        return icon;
    }
}
