/*
 * Robolectric tests that drive the settings screen the way a user would and check its effects.
 * Each test opens Settings_Activity through Launcher and clicks rows of its Settings_Fragment. It
 * then checks the flags written to the "Settings" shared preferences, which rows are visible,
 * which option each chooser dialog ticks, and which activity is started, with which extras, on
 * leaving. Steps inside a test depend on each other because every click changes stored flags that
 * the later assertions read.
 */
package com.torretra.gutka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.torretra.gutka.Activity.BaaniChapter_Activity;
import com.torretra.gutka.Activity.BaaniFolderChapterView_Activity;
import com.torretra.gutka.Activity.BaaniView_Activity;
import com.torretra.gutka.Activity.Settings_Activity;
import com.torretra.gutka.Fragments.Settings_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the same "Settings" file the screen writes, so each assertion sees the flags left by
     * the clicks made so far in the test.
     */
    private static SharedPreferences stored() {
        return Launcher.context().getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * Clicking a chooser row opens its dialog, and the newest dialog Robolectric has recorded is
     * taken to be that chooser, so no other dialog may open between the click and this lookup.
     */
    private static Dialog choose(Settings_Fragment fragment, String key) {
        fragment.findPreference(key).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A chooser marks its chosen option by making that option's tick view VISIBLE, so an INVISIBLE
     * or GONE tick counts as not chosen.
     */
    private static boolean ticked(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void settingsReturnToTheScreenThatOpenedThem() {
        // Opened from the chapter list, the back button must start BaaniChapter_Activity and
        // finish the settings screen.
        Settings_Activity settings = Launcher.settingsFromChapterList();
        settings.findViewById(R.id.backImageBtn).performClick();
        assertEquals(BaaniChapter_Activity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // "Activity" set to "BaniView" marks a launch from the reader, and the back press must
        // pass ID and Chapter on so the reader reopens the same bani.
        Intent fromReader = new Intent(Launcher.context(), Settings_Activity.class)
                .putExtra("Activity", "BaniView").putExtra("ID", "3").putExtra("Chapter", "ਜਾਪੁ ਸਾਹਿਬ");
        settings = Launcher.start(fromReader);
        settings.onBackPressed();
        Intent reader = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaaniView_Activity.class.getName(), reader.getComponent().getClassName());
        assertEquals("3", reader.getStringExtra("ID"));
        assertEquals("ਜਾਪੁ ਸਾਹਿਬ", reader.getStringExtra("Chapter"));

        // folderClick set to true marks a launch from a folder, and Index, UpperIndex and Title
        // must be handed back to BaaniFolderChapterView_Activity unchanged.
        Intent fromFolder = new Intent(Launcher.context(), Settings_Activity.class).putExtra("Index", "79")
                .putExtra("UpperIndex", "85").putExtra("Language", "en").putExtra("Title", "ਸਵਯੇ").putExtra("folderClick", true);
        settings = Launcher.start(fromFolder);
        settings.findViewById(R.id.backImageBtn).performClick();
        Intent folder = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaaniFolderChapterView_Activity.class.getName(), folder.getComponent().getClassName());
        assertEquals("79", folder.getStringExtra("Index"));
        assertEquals("85", folder.getStringExtra("UpperIndex"));
        assertEquals("ਸਵਯੇ", folder.getStringExtra("Title"));
    }

    @Test
    public void everySwitchStoresItsFlagAndShowsWhatDependsOnIt() {
        Settings_Fragment fragment = Launcher.fragment(Launcher.settingsFromChapterList());
        // Each pair is a preference key and the flag it stores, which can differ, as
        // "transliterationSwitch" does with "transliterationBool". Every switch starts off, so one
        // click must store true, and the false default makes a missing flag fail.
        String[][] keys = {{"paragraphMode", "paragraphMode"}, {"keepScreenAwake", "keepScreenAwake"},
                {"LaarivaarAssist", "LaarivaarAssist"}, {"transliterationSwitch", "transliterationBool"},
                {"EnglishTranslationSwitch", "englishTranslationBool"}, {"PunjabiTranslationSwitch", "punjabiTranslationBool"},
                {"SpanishTranslationSwitch", "spanishTranslationBool"}};
        for (String[] key : keys) {
            fragment.findPreference(key[0]).performClick();
            assertTrue(key[1], stored().getBoolean(key[1], false));
        }
        // With transliteration now on, its script chooser row must be visible.
        assertTrue(fragment.findPreference("LanguageTransliteration").isVisible());

        // showVishraams starts checked, so the first tap turns it off and hides the source row
        fragment.findPreference("showVishraams").performClick();
        assertFalse(stored().getBoolean("showVishraamsBool", true));
        assertFalse(fragment.findPreference("vishraamsSource").isVisible());

        // After each of these clicks the fragment is fetched again from the same activity, so
        // later lookups act on whatever fragment the activity holds at that point.
        String[][] rebuilding = {{"hideStatusBar", "statusBar"}, {"autoScroll", "autoScroll"}, {"Laarivaar", "Laarivaar"}};
        for (String[] key : rebuilding) {
            fragment.findPreference(key[0]).performClick();
            assertTrue(key[1], stored().getBoolean(key[1], false));
            fragment = Launcher.fragment((Settings_Activity) fragment.getActivity());
        }
        // Laarivaar on reveals LaarivaarAssist, and keepScreenAwake is still checked in the
        // refetched fragment, so the earlier flag survived.
        assertTrue(fragment.findPreference("LaarivaarAssist").isVisible());
        assertTrue(((androidx.preference.SwitchPreference) fragment.findPreference("keepScreenAwake")).isChecked());

        // Reminders starts on, so this click stores false, and after a refetch both reminder rows
        // must be hidden.
        fragment.findPreference("Reminders").performClick();
        assertFalse(stored().getBoolean("RemindersBool", true));
        fragment = Launcher.fragment((Settings_Activity) fragment.getActivity());
        assertFalse(fragment.findPreference("setReminderOption").isVisible());
        assertFalse(fragment.findPreference("reminderSound").isVisible());

        // "Translation" shows the three switches while any translation is on, and toggles them
        Preference english = fragment.findPreference("EnglishTranslationSwitch");
        assertTrue(english.isVisible());
        fragment.findPreference("Translation").performClick();
        assertFalse(english.isVisible());
        fragment.findPreference("Translation").performClick();
        assertTrue(english.isVisible());
    }

    @Test
    public void choosersTickTheStoredChoiceAndStoreTheTappedOne() {
        Settings_Fragment fragment = Launcher.fragment(Launcher.settingsFromChapterList());

        // Medium is the default font size. Tapping Large must close the dialog, swap mediumBool
        // for largeBool, set the summary to "Large", and make a reopened chooser tick Large.
        Dialog font = choose(fragment, "font");
        assertTrue(ticked(font, R.id.mediumIv));
        assertFalse(ticked(font, R.id.smallIv));
        font.findViewById(R.id.large).performClick();
        assertFalse(font.isShowing());
        assertTrue(stored().getBoolean("largeBool", false));
        assertFalse(stored().getBoolean("mediumBool", true));
        assertEquals("Large", fragment.findPreference("font").getSummary().toString());
        assertTrue(ticked(choose(fragment, "font"), R.id.largeIv));

        // Gurbani Akhar is the default face, and picking Anmol Lipi must store its flag and show
        // it as the summary.
        Dialog face = choose(fragment, "fontFace");
        assertTrue(ticked(face, R.id.gurbaniAkharIv));
        face.findViewById(R.id.anmolLipi).performClick();
        assertTrue(stored().getBoolean("anmolLipiFontBool", false));
        assertEquals("Anmol Lipi", fragment.findPreference("fontFace").getSummary().toString());

        // English is the default transliteration script, and choosing Shahmukhi must clear
        // englishTransliterationBool so only one script stays ticked.
        Dialog script = choose(fragment, "LanguageTransliteration");
        assertTrue(ticked(script, R.id.englishTransliterationIv));
        script.findViewById(R.id.shahmukhiTransliteration).performClick();
        assertTrue(stored().getBoolean("shahmukhiTransliterationBool", false));
        assertFalse(stored().getBoolean("englishTransliterationBool", true));
        assertTrue(ticked(choose(fragment, "LanguageTransliteration"), R.id.shahmukhiTransliterationIv));

        // The vishraam source defaults to the sttm2 option, and choosing BaniDB Living must
        // replace Sttm2Bool with baniDbBool.
        Dialog source = choose(fragment, "vishraamsSource");
        assertTrue(ticked(source, R.id.sttm2Iv));
        source.findViewById(R.id.baaniDbLiving).performClick();
        assertTrue(stored().getBoolean("baniDbBool", false));
        assertFalse(stored().getBoolean("Sttm2Bool", true));
        assertTrue(ticked(choose(fragment, "vishraamsSource"), R.id.baniDbLivingIv));

        // The default reminder sound is swapped for the Waheguru one, and the reopened chooser
        // must tick the new choice.
        Dialog sound = choose(fragment, "reminderSound");
        assertTrue(ticked(sound, R.id.defaultSoundIv));
        sound.findViewById(R.id.waheguruSoul).performClick();
        assertTrue(stored().getBoolean("waheguruSoulBool", false));
        assertFalse(stored().getBoolean("soundDefaultBool", true));
        assertTrue(ticked(choose(fragment, "reminderSound"), R.id.waheguruSoulIv));

        // Choosing Français sets frenchLangBool and switches the process-wide default Locale to
        // "fr". The summary is read from a refetched fragment, and picking the default option at
        // the end brings the locale back to "en".
        Dialog language = choose(fragment, "Language");
        assertTrue(ticked(language, R.id.defaultLanguageIv));
        language.findViewById(R.id.francais).performClick();
        assertTrue(stored().getBoolean("frenchLangBool", false));
        assertEquals("fr", Locale.getDefault().getLanguage());
        fragment = Launcher.fragment((Settings_Activity) fragment.getActivity());
        assertEquals("Français", fragment.findPreference("Language").getSummary().toString());
        language = choose(fragment, "Language");
        assertTrue(ticked(language, R.id.francaisIv));
        language.findViewById(R.id.defaultLanguage).performClick();
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    public void aChangedSettingChangesTheChapterListAndTheReader() {
        // Transliteration on with Hindi script, extra small font and paragraph mode are set
        // together, then the back press asks for the chapter list.
        Settings_Fragment fragment = Launcher.fragment(Launcher.settingsFromChapterList());
        fragment.findPreference("transliterationSwitch").performClick();
        choose(fragment, "LanguageTransliteration").findViewById(R.id.hindiTransliteration).performClick();
        choose(fragment, "font").findViewById(R.id.extraSmall).performClick();
        fragment.findPreference("paragraphMode").performClick();
        fragment.getActivity().onBackPressed();

        // The activity the back press requested is started, so the chapter list is built from the
        // flags just stored.
        Activity chapters = Launcher.start(shadowOf(fragment.getActivity()).getNextStartedActivity());
        ListView list = chapters.findViewById(R.id.listViewChapter);
        // The first row must show its title in the Devanagari script chosen above, at a text size
        // of 16 px for the extra small font.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.titleTv);
        assertEquals("जपुजी साहिब", first.getText().toString());
        assertEquals(16f, first.getTextSize(), 0.01f);

        // Tapping the first row opens the reader, where paragraph mode leaves this bani with 3
        // items in the list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        BaaniView_Activity reader = Launcher.start(shadowOf(chapters).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView lines = reader.findViewById(R.id.baniRecyclerView);
        assertEquals(3, lines.getAdapter().getItemCount());
    }
}
