/*
 * Robolectric tests that open the about, language and theme dialogs from Main's options menu, then
 * check what each dialog shows and what a choice saves to Preferences and changes on Main's
 * screen. openFromMenu clicks the menu item, runs pending work with idle and returns the most
 * recently shown dialog. checked builds one adapter row and reads its check mark. After a choice,
 * each test calls idle and then onWindowFocusChanged(true), which stands for Main getting its
 * focus back once the dialog has closed, and only then checks the screen.
 */
package com.solrotix.remindme;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.utils.RepeatInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static com.solrotix.remindme.AppTests.app;
import static com.solrotix.remindme.AppTests.idle;
import static com.solrotix.remindme.AppTests.launch;
import static com.solrotix.remindme.AppTests.row;
import static com.solrotix.remindme.AppTests.store;
import static com.solrotix.remindme.AppTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesDialogsTest {

    /**
     * One hour in milliseconds, 60 * 60 * 1000 = 3,600,000; the tests pass 2 * HOUR to store.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void aboutShowsTheNameVersionAndSupportAddress() {
        AlertDialog about = openFromMenu(launch().get(), R.id.about);

        assertEquals("Remind Me", shadowOf(about).getTitle().toString());
        // The dialog's own views are searched from its window's decor view, where its content is
        // attached.
        assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.versionCode));
        assertEquals("support@solrotix.com", text(about.getWindow().getDecorView(), R.id.supportEmail));
    }

    @Test
    public void aLanguageChoiceIsSavedAndSwitchesLabelsAndDates() {
        // A task is stored first so that Main has a row whose due date can be checked in the new
        // language.
        store("Lire", 2 * HOUR, RepeatInterval.NONE);
        Main main = launch().get();
        AlertDialog languages = openFromMenu(main, R.id.language);
        // Robolectric gives each test a fresh application, so nothing is saved yet and row 0 is
        // the one shown as checked.
        assertTrue(checked(languages, R.id.LanguageName, 0));
        assertFalse(checked(languages, R.id.LanguageName, 1));

        // Row 1 is the choice the test expects to save the ISO code "fr".
        shadowOf(languages).clickOnItem(1);
        idle();
        main.onWindowFocusChanged(true);

        assertEquals("fr", Preferences.of(app()).getLanguageIsoCode());
        ArrayList<View> addItems = new ArrayList<View>();
        // findViewsWithText collects every view whose text contains "Ajouter", so a size of 1
        // means exactly one view shows the French add label.
        main.getWindow().getDecorView().findViewsWithText(addItems, "Ajouter", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, addItems.size());
        // The pattern is non-digits, a day number, non-digits, a four-digit year, " à " and a
        // two-digit HH:mm time; for example "lundi 3 mai 2027 à 10:00" matches it.
        assertTrue(text(row(main, 0), R.id.textViewDueDate).matches("\\D+ \\d+ \\D+ \\d{4} à \\d\\d:\\d\\d"));
    }

    @Test
    public void theSavedLanguageIsAppliedWhenMainStarts() {
        // The language is saved before launch, so only Main's start-up can apply it.
        Preferences.of(app()).saveLanguage("fr");

        Main main = launch().get();

        // No task is stored here, so the empty view is shown with its French text.
        assertEquals("Aucun rappel. Touchez Ajouter pour en ajouter un.", text(main.getWindow().getDecorView(), R.id.empty_view));
    }

    @Test
    public void aSavedLanguageInNoListChecksNoRow() {
        // "de" matches neither of the two rows checked below, and neither is checked as a
        // fallback.
        Preferences.of(app()).saveLanguage("de");

        AlertDialog languages = openFromMenu(launch().get(), R.id.language);

        assertFalse(checked(languages, R.id.LanguageName, 0));
        assertFalse(checked(languages, R.id.LanguageName, 1));
    }

    @Test
    public void aThemeChoiceIsSavedAndColoursDialogsButtonsAndIcons() {
        store("Run", 2 * HOUR, RepeatInterval.NONE);
        Main main = launch().get();
        AlertDialog themes = openFromMenu(main, R.id.theme);
        assertTrue(checked(themes, R.id.themeName, 0));
        // getView with a null convertView builds row 2 straight from the adapter, so its swatch
        // can be read before any choice is made.
        View plumRow = themes.getListView().getAdapter().getView(2, null, themes.getListView());
        assertEquals(Color.parseColor("#6A1B9A"), ((ColorDrawable) plumRow.findViewById(R.id.themeColor).getBackground()).getColor());

        // Picking row 2 is expected to save the theme name "plum", the same row whose swatch was
        // just read.
        shadowOf(themes).clickOnItem(2);
        idle();
        main.onWindowFocusChanged(true);

        assertEquals("plum", Preferences.of(app()).getTheme());
        int plum = Color.parseColor("#6A1B9A");
        ImageView edit = (ImageView) row(main, 0).findViewById(R.id.tvEdit);
        assertEquals(plum, ((ColorDrawable) edit.getBackground()).getColor());
        ImageView icon = (ImageView) row(main, 0).findViewById(R.id.taskIcon);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which shows
        // the plum variant of the icon was chosen.
        assertEquals(R.drawable.ongoing_plum, shadowOf(icon.getDrawable()).getCreatedFromResId());
        AlertDialog about = openFromMenu(main, R.id.about);
        // The title view belongs to the platform's alert layout, so its id is looked up by name in
        // the "android" package rather than in the app's R.
        TextView title = (TextView) about.findViewById(app().getResources().getIdentifier("alertTitle", "id", "android"));
        assertEquals(plum, title.getCurrentTextColor());
    }

    private static AlertDialog openFromMenu(Main main, int item) {
        // clickMenuItem returns false when the item is not handled, so the test fails here and not
        // later on a null dialog.
        assertTrue(shadowOf(main).clickMenuItem(item));
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A fresh row view is built for the position and its CheckedTextView is read; nameId must name
     * a CheckedTextView or the cast throws.
     */
    private static boolean checked(AlertDialog dialog, int nameId, int position) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        return ((CheckedTextView) adapter.getView(position, null, dialog.getListView()).findViewById(nameId)).isChecked();
    }
}
