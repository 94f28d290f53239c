/*
 * Builds the app's settings screen from an XML preference resource and keeps it in step with a
 * private SharedPreferences file named "Settings". onCreatePreferences looks up the preference
 * handles, reads the stored flags, and uses them to set switch states, summaries and visibility.
 * It then attaches this fragment as the click and change listener. Switch changes are written back
 * through one shared editor, and taps on list-style entries open bottom-sheet pickers or other
 * activities. Each picker stores its choice as a group of booleans written together, and readers
 * take the first true flag in a fixed order. Some changes rebuild the screen by swapping in a
 * fresh instance of this fragment.
 */
package com.torretra.gutka.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torretra.gutka.Activity.About_Activity;
import com.torretra.gutka.Activity.PrivacyPolicy;
import com.torretra.gutka.Activity.Reminders_Activity;
import com.torretra.gutka.R;

import java.util.Locale;

public class Settings_Fragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener,Preference.OnPreferenceChangeListener {

    View view;
    /**
     * Store opened in onCreatePreferences; every read and write in this class goes through it or
     * through the editor below.
     */
    SharedPreferences sharedPreferences;
    /**
     * Single editor created once and reused by every writer; each writer calls apply() after its
     * puts, so the values are visible to later getBoolean calls at once.
     */
    SharedPreferences.Editor editor;
    /**
     * Most of these handles are found by key in InitView and stay null until onCreatePreferences
     * has run it.
     */
    Preference baaniOrder,fontPreference,fontFacePreference,languagePreference,LanguageTransliteration,translationPreference,vishraamsOption,vishraamsSource,setReminderOption,reminderSound,about,privacy,BaaniLength,theme;
    SwitchPreference keepScreenAwake,autoScroll,paragraphSwitch,RemindersSwitch,englishTranslationSwitch,punjabiTranslationSwitch,spanishTranslationSwitch,showVishraamsSwitch,transliterationSwitch,LaarivaarAssist,statusBarSwitch,Laarivaar;
    /**
     * Cached copies of stored flags, loaded in onCreatePreferences. The font-size and font-face
     * flags are re-read each time their dialogs open. The language flags are not re-read, but
     * every language pick rebuilds the fragment, so the cache is reloaded.
     */
    boolean keepScreenAwakeBool,autoScrollBool,paragraphModeBool,RemindersBool,laarivaarAssistBool,extraSmallBool,smallBool,mediumBool,largeBool,extraLargeBool,anmolLipiFontBool,akharFontBool,akharHeavyFontBool,akharThickFontBool,showVishraamsBool,defaultLangBool,englishLangBool,frenchLangBool,italianLangBool,hindiLangBool,punjabiLangBool, transliterationBool,laarivaarBool, englishTranslationBool, punjabiTranslationBool, spanishTranslationBool;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before InitView, because findPreference only finds entries once this hierarchy
        // is attached.
        setPreferencesFromResource(R.xml.preference, rootKey);

        // Fills the handle fields; every setChecked, setVisible and setSummary call below depends
        // on them being found.
        InitView();

        // getContext() is non-null here because the framework calls onCreatePreferences while the
        // fragment is attached.
        sharedPreferences = getContext().getSharedPreferences("Settings",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Most flags default to false when absent. The exceptions are vishraams, reminders,
        // default language, medium font size and the Gurbani Akhar face, which default to true so
        // a first run has one choice marked in each group.
        transliterationBool =sharedPreferences.getBoolean("transliterationBool",false);
        englishTranslationBool=sharedPreferences.getBoolean("englishTranslationBool",false);
        punjabiTranslationBool=sharedPreferences.getBoolean("punjabiTranslationBool",false);
        spanishTranslationBool=sharedPreferences.getBoolean("spanishTranslationBool",false);
        showVishraamsBool =sharedPreferences.getBoolean("showVishraamsBool",true);
        RemindersBool=sharedPreferences.getBoolean("RemindersBool",true);
        defaultLangBool=sharedPreferences.getBoolean("defaultLangBool",true);
        englishLangBool=sharedPreferences.getBoolean("englishLangBool",false);
        frenchLangBool=sharedPreferences.getBoolean("frenchLangBool",false);
        italianLangBool=sharedPreferences.getBoolean("italianLangBool",false);
        hindiLangBool=sharedPreferences.getBoolean("hindiLangBool",false);
        punjabiLangBool=sharedPreferences.getBoolean("punjabiLangBool",false);
        // These keys are the same strings the switches use as preference keys, so
        // onPreferenceChange writes them under the same names.
        laarivaarBool=sharedPreferences.getBoolean("Laarivaar",false);
        laarivaarAssistBool=sharedPreferences.getBoolean("LaarivaarAssist",false);
        autoScrollBool=sharedPreferences.getBoolean("autoScroll",false);
        keepScreenAwakeBool=sharedPreferences.getBoolean("keepScreenAwake",false);

        extraSmallBool=sharedPreferences.getBoolean("extraSmallBool",false);
        smallBool=sharedPreferences.getBoolean("smallBool",false);
        mediumBool=sharedPreferences.getBoolean("mediumBool",true);
        largeBool=sharedPreferences.getBoolean("largeBool",false);
        extraLargeBool=sharedPreferences.getBoolean("extraLargeBool",false);

        anmolLipiFontBool=sharedPreferences.getBoolean("anmolLipiFontBool",false);
        akharFontBool=sharedPreferences.getBoolean("akharFontBool",true);
        akharHeavyFontBool=sharedPreferences.getBoolean("akharHeavyFontBool",false);
        akharThickFontBool=sharedPreferences.getBoolean("akharThickFontBool",false);

        // Stored under "paragraphMode", which is also the switch key, not under a name ending in
        // Bool.
        paragraphModeBool=sharedPreferences.getBoolean("paragraphMode",false);

        //Switches
        paragraphSwitch.setChecked(paragraphModeBool);
        showVishraamsSwitch.setChecked(showVishraamsBool);
        // Assist is checked only when both flags are true. For example, Laarivaar false with
        // LaarivaarAssist true shows the assist switch unchecked and hidden.
        LaarivaarAssist.setChecked(laarivaarBool && laarivaarAssistBool);
        LaarivaarAssist.setVisible(laarivaarBool);

        // When auto scroll is on, keep-awake is also shown as checked. This only changes what the
        // screen shows; nothing is written back.
        if(autoScrollBool){
            autoScroll.setChecked(true);
            keepScreenAwake.setChecked(true);
        }else{
            autoScroll.setChecked(false);
        }

        // The first true flag in this order picks the locale, and default maps to "en" just like
        // English. If all six are false, no locale is applied and the current resources keep their
        // configuration.
        if(defaultLangBool){
            setLocale("en");
        } else if(englishLangBool){
            setLocale("en");
        }else if(frenchLangBool){
            setLocale("fr");
        }else if(italianLangBool){
            setLocale("it");
        }else if(hindiLangBool){
            setLocale("hi");
        }else if(punjabiLangBool){
            setLocale("pa");
        }


        // Uses the same first-true order as showFontDialog. If all five flags are false, no
        // summary is set here and the entry keeps whatever summary the XML gives it.
        if(extraSmallBool){
            fontPreference.setSummary("Extra Small");
        }else if(smallBool){
            fontPreference.setSummary("Small");
        } else if(mediumBool){
            fontPreference.setSummary("Medium(Default)");
        } else if(largeBool){
            fontPreference.setSummary("Large");
        }else if(extraLargeBool){
            fontPreference.setSummary("Extra Large");
        }

        // Same first-true order as showFontFaceDialog. With nothing stored, akharFontBool defaults
        // to true, so the default face label is shown.
        if(anmolLipiFontBool){
            fontFacePreference.setSummary("Anmol Lipi");
        }else if(akharFontBool) {
            fontFacePreference.setSummary("Gurbani Akhar(default)");
        }else if(akharHeavyFontBool){
            fontFacePreference.setSummary("Gurbani Akhar Heavy");
        } else if (akharThickFontBool) {
            fontFacePreference.setSummary("Gurbani Akhar Thick");
        }

        // Labels are written in each language's own script and spelling, and the Default label is
        // picked before English even though both apply "en" above.
        if(defaultLangBool){
            languagePreference.setSummary("Default");
        } else if(englishLangBool){
            languagePreference.setSummary("English");
        }else if(frenchLangBool){
            languagePreference.setSummary("Français");
        }else if(italianLangBool){
            languagePreference.setSummary("Italiano");
        }else if(hindiLangBool){
            languagePreference.setSummary("हिंदी");
        }else if (punjabiLangBool) {
            languagePreference.setSummary("ਪੰਜਾਬੀ");
        }

        // Example: keepScreenAwake false and autoScroll true gives a checked switch, so auto
        // scroll keeps this switch on just as the branch above does.
        keepScreenAwake.setChecked(keepScreenAwakeBool || autoScrollBool);

        // The transliteration picker entry is shown only while the transliteration switch is
        // stored as on.
        LanguageTransliteration.setVisible(transliterationBool);

        // The three translation switches are shown or hidden together. They are shown if any one
        // of them is stored as on, and all are hidden only when all three are off.
        setTranslationSwitchVisibility(englishTranslationBool || punjabiTranslationBool || spanishTranslationBool);

        // The vishraam source picker is only offered while vishraams are shown.
        vishraamsSource.setVisible(showVishraamsBool);

        // Both reminder entries follow the Reminders flag; toggling that switch rebuilds the
        // fragment so these lines run again.
        setReminderOption.setVisible(RemindersBool);
        reminderSound.setVisible(RemindersBool);

        // Wires listeners only after every handle has been found and given its initial state.
        InitClickListener();
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        // Keys here must match the XML keys looked up in InitView. A key with no case, such as
        // BaaniOrder, does nothing here, and the method returns false.
        switch (preference.getKey()){
            case "LanguageTransliteration":
                showTransliterationDialog();
                break;

            case "font":
                showFontDialog();
                break;

            case "fontFace":
                showFontFaceDialog();
                break;

            case "Language":
                showLanguageDialog();
                break;

            case "Translation":

                // Toggles the group as a whole. If any of the three switches is visible, all
                // become hidden. If none is visible, all three are shown. No stored value changes.
                setTranslationSwitchVisibility(!(englishTranslationSwitch.isVisible() || punjabiTranslationSwitch.isVisible() || spanishTranslationSwitch.isVisible()));

                break;

            case "vishraamsSource":
                showVishraamSourceDialog();
                break;

            case "setReminderOption":
                // The reminder, about and privacy entries leave this screen for their own
                // activities, started from the host activity.
                startActivity(new Intent(getActivity(), Reminders_Activity.class));
                break;

            case "reminderSound":
                showReminderSoundDialog();
                break;

            case "about":
                startActivity(new Intent(getActivity(), About_Activity.class));
                break;

            case "privacy":
                startActivity(new Intent(getActivity(), PrivacyPolicy.class));
                break;



        }
        // Returning false means the click is not consumed, so the Preference goes on with its own
        // default click handling after this method.
        return false;
    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        // newValue is cast to Boolean in every case. That holds because InitClickListener
        // registers this change listener only on SwitchPreference entries.
        switch (preference.getKey()){

            case "paragraphMode":
                InsertSwitchData("paragraphMode",(Boolean) newValue);
                break;
            // The stored key differs from the preference key here, so readers must use
            // "englishTranslationBool" and its siblings, not the switch keys.
            case "EnglishTranslationSwitch":
                InsertSwitchData("englishTranslationBool",(Boolean) newValue);
                break;
            case "PunjabiTranslationSwitch":
                InsertSwitchData("punjabiTranslationBool",(Boolean) newValue);
                break;
            case "SpanishTranslationSwitch":
                InsertSwitchData("spanishTranslationBool",(Boolean) newValue);
                break;
            case "showVishraams":
                Boolean newSwitchBoolValue = (Boolean) newValue;
                InsertSwitchData("showVishraamsBool",newSwitchBoolValue);
                // Shows or hides the source picker at once, without rebuilding the screen.
                vishraamsSource.setVisible(newSwitchBoolValue);
                break;
            case "Reminders":
                InsertSwitchData("RemindersBool",(Boolean) newValue);
                // Rebuilds so onCreatePreferences re-reads RemindersBool and updates the reminder
                // entries' visibility.
                refreshFragment();
                break;
            case "transliterationSwitch":
                Boolean newTransliterationSwitch = (Boolean) newValue;
                InsertSwitchData("transliterationBool",newTransliterationSwitch);
                LanguageTransliteration.setVisible(newTransliterationSwitch);
                break;
            case "hideStatusBar":
                // Stored under "statusBar", a key this fragment writes but never reads.
                InsertSwitchData("statusBar",(Boolean) newValue);
                refreshFragment();
                break;

            case "Laarivaar":
                Boolean newLaarivaarSwitch = (Boolean) newValue;
                // Turning Laarivaar off unchecks and hides the assist switch, but the stored
                // LaarivaarAssist value stays as it was. The rebuilt screen still shows assist
                // unchecked, because the initial state needs both flags to be true.
                if(!newLaarivaarSwitch){
                    LaarivaarAssist.setChecked(false);
                    LaarivaarAssist.setVisible(false);
                    refreshFragment();
                }else {
                    LaarivaarAssist.setVisible(true);
                    refreshFragment();
                }
                // Persists the new Laarivaar value under the same key the rebuilt fragment reads.
                InsertSwitchData("Laarivaar",newLaarivaarSwitch);
                break;

            case "LaarivaarAssist":
                InsertSwitchData("LaarivaarAssist",(Boolean) newValue);
                break;

            case "keepScreenAwake":
                InsertSwitchData("keepScreenAwake",(Boolean) newValue);
                break;

            case "autoScroll":
                InsertSwitchData("autoScroll",(Boolean) newValue);
                // Rebuilds so the auto-scroll rule in onCreatePreferences re-derives the
                // keep-awake switch state from the new value.
                refreshFragment();
                break;
            default:
                break;
        }
        // Returning true accepts every change, so each switch keeps the state the user chose.
        return true;
    }


    /** Init Views **/
    public void InitView(){
        // Each key must match an entry in the preference XML. A missing key leaves its field null,
        // and a later call on that field would throw.
        baaniOrder=findPreference("BaaniOrder");
        fontPreference=findPreference("font");
        fontFacePreference=findPreference("fontFace");
        languagePreference=findPreference("Language");
        transliterationSwitch=findPreference("transliterationSwitch");
        statusBarSwitch=findPreference("hideStatusBar");
        LanguageTransliteration=findPreference("LanguageTransliteration");
        translationPreference=findPreference("Translation");
        privacy=findPreference("privacy");
        englishTranslationSwitch=findPreference("EnglishTranslationSwitch");
        punjabiTranslationSwitch=findPreference("PunjabiTranslationSwitch");
        spanishTranslationSwitch=findPreference("SpanishTranslationSwitch");
        // Both handles point at the same "showVishraams" entry.
        showVishraamsSwitch=findPreference("showVishraams");
        vishraamsOption=findPreference("showVishraams");
        vishraamsSource=findPreference("vishraamsSource");
        setReminderOption=findPreference("setReminderOption");
        reminderSound=findPreference("reminderSound");
        RemindersSwitch=findPreference("Reminders");
        about=findPreference("about");
        Laarivaar=findPreference("Laarivaar");
        LaarivaarAssist=findPreference("LaarivaarAssist");
        paragraphSwitch=findPreference("paragraphMode");
        autoScroll=findPreference("autoScroll");
        keepScreenAwake=findPreference("keepScreenAwake");

    }

    /** Init OnPreferenceClick Listener **/
    public void InitClickListener(){
        // Switches receive the change listener and plain entries receive the click listener,
        // matching the two switch statements above.
        about.setOnPreferenceClickListener(this);
        setReminderOption.setOnPreferenceClickListener(this);
        reminderSound.setOnPreferenceClickListener(this);
        RemindersSwitch.setOnPreferenceChangeListener(this);
        vishraamsSource.setOnPreferenceClickListener(this);
        showVishraamsSwitch.setOnPreferenceChangeListener(this);
        englishTranslationSwitch.setOnPreferenceChangeListener(this);
        punjabiTranslationSwitch.setOnPreferenceChangeListener(this);
        spanishTranslationSwitch.setOnPreferenceChangeListener(this);
        translationPreference.setOnPreferenceClickListener(this);
        privacy.setOnPreferenceClickListener(this);
        transliterationSwitch.setOnPreferenceChangeListener(this);
        statusBarSwitch.setOnPreferenceChangeListener(this);
        Laarivaar.setOnPreferenceChangeListener(this);
        LaarivaarAssist.setOnPreferenceChangeListener(this);
        paragraphSwitch.setOnPreferenceChangeListener(this);
        autoScroll.setOnPreferenceChangeListener(this);
        keepScreenAwake.setOnPreferenceChangeListener(this);
        LanguageTransliteration.setOnPreferenceClickListener(this);
        fontPreference.setOnPreferenceClickListener(this);
        fontFacePreference.setOnPreferenceClickListener(this);
        languagePreference.setOnPreferenceClickListener(this);

    }

    /** Insert Switch Boolean **/
    public void InsertSwitchData(String field,boolean value){
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.putBoolean(field,value);
        editor.apply();
    }



    private void showReminderSoundDialog() {
        // Reminder sound is a one-of-three choice; with nothing stored, the default sound is the
        // marked one.
        boolean defaultBool = sharedPreferences.getBoolean("soundDefaultBool", true);
        boolean wakeUpJapBool = sharedPreferences.getBoolean("wakeUpJapBool", false);
        boolean waheguruSoulBool = sharedPreferences.getBoolean("waheguruSoulBool", false);


        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.reminder_sound_dialog);
        LinearLayout defaultId = bottomSheetDialog.findViewById(R.id.defaultSound);
        LinearLayout wakeUpId = bottomSheetDialog.findViewById(R.id.wakeUpJap);
        LinearLayout waheguruSoul = bottomSheetDialog.findViewById(R.id.waheguruSoul);

        // These asserts only run when Java assertions are enabled; otherwise a missing view fails
        // at the first call on it.
        assert defaultId != null;
        assert wakeUpId != null;
        assert waheguruSoul != null;

        // Each row saves a full one-hot triple, so picking one option clears the other two, and
        // then closes the sheet.
        defaultId.setOnClickListener(v -> setSoundSharePreferenceData(true, false, false, bottomSheetDialog));
        wakeUpId.setOnClickListener(v -> setSoundSharePreferenceData(false, true, false, bottomSheetDialog));
        waheguruSoul.setOnClickListener(v -> setSoundSharePreferenceData(false, false, true, bottomSheetDialog));

        ImageView defaultSound = bottomSheetDialog.findViewById(R.id.defaultSoundIv);
        ImageView wakeUp = bottomSheetDialog.findViewById(R.id.wakeUpJapIv);
        ImageView waheguru = bottomSheetDialog.findViewById(R.id.waheguruSoulIv);

        assert defaultSound != null;
        assert wakeUp != null;
        assert waheguru != null;

        // Only the first true flag in this order gets its tick made visible.
        if (defaultBool) {
            defaultSound.setVisibility(View.VISIBLE);
        } else if (wakeUpJapBool) {
            wakeUp.setVisibility(View.VISIBLE);
        } else if (waheguruSoulBool) {
            waheguru.setVisibility(View.VISIBLE);
        }

        bottomSheetDialog.show();
    }

    private void showVishraamSourceDialog() {
        // Vishraam source is a one-of-three choice stored under these keys; with nothing stored,
        // the third source is the marked one.
        boolean baaniDbBool = sharedPreferences.getBoolean("baniDbBool", false);
        boolean igurbaniBool = sharedPreferences.getBoolean("IgurbaniBool", false);
        boolean sttm2Bool = sharedPreferences.getBoolean("Sttm2Bool", true);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.vishraam_source_dialog);
        LinearLayout baani = bottomSheetDialog.findViewById(R.id.baaniDbLiving);
        LinearLayout igurbani = bottomSheetDialog.findViewById(R.id.iGurbani);
        LinearLayout sttm2 = bottomSheetDialog.findViewById(R.id.sttm2);

        assert baani != null;
        assert igurbani != null;
        assert sttm2 != null;

        // Each row writes all three flags so only the chosen source stays true, then dismisses the
        // sheet.
        baani.setOnClickListener(v -> setVishraamData(true, false, false, bottomSheetDialog));
        igurbani.setOnClickListener(v -> setVishraamData(false, true, false, bottomSheetDialog));
        sttm2.setOnClickListener(v -> setVishraamData(false, false, true, bottomSheetDialog));

        ImageView baaniDb = bottomSheetDialog.findViewById(R.id.baniDbLivingIv);
        ImageView iGurbani = bottomSheetDialog.findViewById(R.id.iGurbaniIv);
        ImageView sttm = bottomSheetDialog.findViewById(R.id.sttm2Iv);

        assert baaniDb != null;
        assert iGurbani != null;
        assert sttm != null;

        // Ticks the first true source in this order, matching the defaults read above.
        if (baaniDbBool) {
            baaniDb.setVisibility(View.VISIBLE);
        } else if (igurbaniBool) {
            iGurbani.setVisibility(View.VISIBLE);
        } else if (sttm2Bool) {
            sttm.setVisibility(View.VISIBLE);
        }

        bottomSheetDialog.show();
    }



    private void showTransliterationDialog() {
        // Transliteration script is a one-of-four choice; with nothing stored, English is marked.
        boolean englishBool = sharedPreferences.getBoolean("englishTransliterationBool", true);
        boolean hindiBool = sharedPreferences.getBoolean("hindiTransliterationBool", false);
        boolean shahmukhiBool = sharedPreferences.getBoolean("shahmukhiTransliterationBool", false);
        boolean internationalBool = sharedPreferences.getBoolean("internationalTransliterationBool", false);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.language_transliteration);
        LinearLayout english = bottomSheetDialog.findViewById(R.id.englishTransliteration);
        LinearLayout hindi = bottomSheetDialog.findViewById(R.id.hindiTransliteration);
        LinearLayout shahmukhi = bottomSheetDialog.findViewById(R.id.shahmukhiTransliteration);
        LinearLayout international = bottomSheetDialog.findViewById(R.id.internationalTransliteration);

        assert english != null;
        assert hindi != null;
        assert shahmukhi != null;
        assert international != null;

        // Each row writes all four script flags in one apply, so at most one is true after a pick.
        english.setOnClickListener(v -> setSharedPreferencesDataTransliteration(true, false, false, false, bottomSheetDialog));
        hindi.setOnClickListener(v -> setSharedPreferencesDataTransliteration(false, true, false, false, bottomSheetDialog));
        shahmukhi.setOnClickListener(v -> setSharedPreferencesDataTransliteration(false, false, true, false, bottomSheetDialog));
        international.setOnClickListener(v -> setSharedPreferencesDataTransliteration(false, false, false, true, bottomSheetDialog));

        ImageView englishIv = bottomSheetDialog.findViewById(R.id.englishTransliterationIv);
        ImageView hindiIv = bottomSheetDialog.findViewById(R.id.hindiTransliterationIv);
        ImageView shahmukhiIv = bottomSheetDialog.findViewById(R.id.shahmukhiTransliterationIv);
        ImageView internationalIv = bottomSheetDialog.findViewById(R.id.internationalTransliterationIv);

        assert englishIv != null;
        assert hindiIv != null;
        assert shahmukhiIv != null;
        assert internationalIv != null;

        // Only one tick is made visible, chosen in the same order the flags were written.
        if (englishBool) {
            setCheckBoxViewVisibility(englishIv);
        } else if (hindiBool) {
            setCheckBoxViewVisibility(hindiIv);
        } else if (shahmukhiBool) {
            setCheckBoxViewVisibility(shahmukhiIv);
        } else if (internationalBool) {
            setCheckBoxViewVisibility(internationalIv);
        }

        bottomSheetDialog.show();
    }



    /**
     * Each language row writes the six language flags, applies the matching locale and rebuilds
     * the fragment so labels and the language summary reload under the new resources.
     */
    private void showLanguageDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.language_dialog);
        LinearLayout defaultId = bottomSheetDialog.findViewById(R.id.defaultLanguage);
        LinearLayout engId = bottomSheetDialog.findViewById(R.id.english);
        LinearLayout frenchId = bottomSheetDialog.findViewById(R.id.francais);
        LinearLayout itaId = bottomSheetDialog.findViewById(R.id.Italiano);
        LinearLayout hindiId = bottomSheetDialog.findViewById(R.id.hindi);
        LinearLayout punjabiId = bottomSheetDialog.findViewById(R.id.punjabi);

        assert defaultId != null;
        assert engId != null;
        assert frenchId != null;
        assert itaId != null;
        assert hindiId != null;

        // The three steps run in this order: store the choice, change the resources' locale, then
        // swap in a new fragment that reads both.
        defaultId.setOnClickListener(view -> {
            setSharedPreferencesDataLanguage(true, false, false, false, false, false, bottomSheetDialog);
            setLocale("en");
            refreshFragment();
        });

        engId.setOnClickListener(view -> {
            setSharedPreferencesDataLanguage(false, true, false, false, false, false, bottomSheetDialog);
            setLocale("en");
            refreshFragment();
        });

        frenchId.setOnClickListener(view -> {
            setSharedPreferencesDataLanguage(false, false, true, false, false, false, bottomSheetDialog);
            setLocale("fr");
            refreshFragment();
        });

        itaId.setOnClickListener(view -> {
            setSharedPreferencesDataLanguage(false, false, false, true, false, false, bottomSheetDialog);
            setLocale("it");
            refreshFragment();
        });

        hindiId.setOnClickListener(view -> {
            setSharedPreferencesDataLanguage(false, false, false, false, true, false, bottomSheetDialog);
            setLocale("hi");
            refreshFragment();
        });

        punjabiId.setOnClickListener(view -> {
            setSharedPreferencesDataLanguage(false, false, false, false, false, true, bottomSheetDialog);
            setLocale("pa");
            refreshFragment();
        });


        ImageView defaultLanguage = bottomSheetDialog.findViewById(R.id.defaultLanguageIv);
        ImageView english = bottomSheetDialog.findViewById(R.id.englishIv);
        ImageView francais = bottomSheetDialog.findViewById(R.id.francaisIv);
        ImageView italiano = bottomSheetDialog.findViewById(R.id.ItalianoIv);
        ImageView hindi = bottomSheetDialog.findViewById(R.id.hindiIv);
        ImageView punjabi = bottomSheetDialog.findViewById(R.id.punjabiIv);

        assert defaultLanguage != null;
        assert english != null;
        assert francais != null;
        assert italiano != null;
        assert hindi != null;

        // Check which language option is selected and update UI accordingly
        if (defaultLangBool) {
            // The tick is based on the flags cached in onCreatePreferences. That cache is current
            // because every language pick rebuilds the fragment.
            setCheckBoxViewVisibility(defaultLanguage);
        } else if (englishLangBool) {
            setCheckBoxViewVisibility(english);
        } else if (frenchLangBool) {
            // For French, Italian, Hindi and Punjabi, marking the current choice also applies its
            // locale again.
            setCheckBoxViewVisibility(francais);
            setLocale("fr");
        } else if (italianLangBool) {
            setCheckBoxViewVisibility(italiano);
            setLocale("it");
        } else if (hindiLangBool) {
            setCheckBoxViewVisibility(hindi);
            setLocale("hi");
        }else if(punjabiLangBool) {
            setCheckBoxViewVisibility(punjabi);
            setLocale("pa");
        }

        bottomSheetDialog.show();

    }

    private void showFontFaceDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.font_face_dialog);
        LinearLayout anmolLipi = bottomSheetDialog.findViewById(R.id.anmolLipi);
        LinearLayout gurbaniAkhar = bottomSheetDialog.findViewById(R.id.gurbaniAkhar);
        LinearLayout gurbaniAkharHeavy = bottomSheetDialog.findViewById(R.id.gurbaniAkharHeavy);
        LinearLayout gurbaniAkharThick = bottomSheetDialog.findViewById(R.id.gurbaniAkharThick);
        // Re-read here because a face pick does not rebuild the fragment, so the cached fields
        // would otherwise still hold the values from when the screen was built.
        anmolLipiFontBool=sharedPreferences.getBoolean("anmolLipiFontBool",false);
        akharFontBool=sharedPreferences.getBoolean("akharFontBool",true);
        akharHeavyFontBool=sharedPreferences.getBoolean("akharHeavyFontBool",false);
        akharThickFontBool=sharedPreferences.getBoolean("akharThickFontBool",false);

        assert anmolLipi != null;
        anmolLipi.setOnClickListener(view -> {
            // Sets the summary directly because this path does not rebuild the screen; the stored
            // flags are then written as a one-hot group of four.
            fontFacePreference.setSummary("Anmol Lipi");
            setSharedPreferencesDataFontFace(true, false, false, false, bottomSheetDialog);
        });

        gurbaniAkhar.setOnClickListener(view -> {
            fontFacePreference.setSummary("Gurbani Akhar(default)");
            setSharedPreferencesDataFontFace(false, true, false, false, bottomSheetDialog);
        });

        gurbaniAkharHeavy.setOnClickListener(view -> {
            fontFacePreference.setSummary("Gurbani Akhar Heavy");
            setSharedPreferencesDataFontFace(false, false, true, false, bottomSheetDialog);
        });

        gurbaniAkharThick.setOnClickListener(view -> {
            fontFacePreference.setSummary("Gurbani Akhar Thick");
            setSharedPreferencesDataFontFace(false, false, false, true, bottomSheetDialog);
        });

        ImageView anmolLipiIv = bottomSheetDialog.findViewById(R.id.anmolLipiIv);
        ImageView gurbaniAkharIv = bottomSheetDialog.findViewById(R.id.gurbaniAkharIv);
        ImageView gurbaniAkharHeavyIv = bottomSheetDialog.findViewById(R.id.gurbaniAkharHeavyIv);
        ImageView gurbaniAkharThickIv = bottomSheetDialog.findViewById(R.id.gurbaniAkharThickIv);

        assert anmolLipiIv != null;
        assert gurbaniAkharIv != null;
        assert gurbaniAkharHeavyIv != null;
        assert gurbaniAkharThickIv != null;

        // Mark the currently selected font face
        if (anmolLipiFontBool) {
            setCheckBoxViewVisibility(anmolLipiIv);
        } else if (akharFontBool) {
            setCheckBoxViewVisibility(gurbaniAkharIv);
        } else if (akharHeavyFontBool) {
            setCheckBoxViewVisibility(gurbaniAkharHeavyIv);
        } else if (akharThickFontBool) {
            setCheckBoxViewVisibility(gurbaniAkharThickIv);
        }

        bottomSheetDialog.show();
    }

    private void showFontDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.font_bottom_sheet_dialog);
        // Re-read for the same reason as the font faces: size picks update the summary in place
        // and never rebuild the fragment.
        extraSmallBool=sharedPreferences.getBoolean("extraSmallBool",false);
        smallBool=sharedPreferences.getBoolean("smallBool",false);
        mediumBool=sharedPreferences.getBoolean("mediumBool",true);
        largeBool=sharedPreferences.getBoolean("largeBool",false);
        extraLargeBool=sharedPreferences.getBoolean("extraLargeBool",false);

        LinearLayout extraSmall = bottomSheetDialog.findViewById(R.id.extraSmall);
        LinearLayout smallDefault = bottomSheetDialog.findViewById(R.id.smallDefault);
        LinearLayout medium = bottomSheetDialog.findViewById(R.id.medium);
        LinearLayout large = bottomSheetDialog.findViewById(R.id.large);
        LinearLayout extraLarge = bottomSheetDialog.findViewById(R.id.extraLarge);

        ImageView extraSmallIv = bottomSheetDialog.findViewById(R.id.extraSmallIv);
        ImageView smallIv = bottomSheetDialog.findViewById(R.id.smallIv);
        ImageView mediumIv = bottomSheetDialog.findViewById(R.id.mediumIv);
        ImageView largeIv = bottomSheetDialog.findViewById(R.id.largeIv);
        ImageView extraLargeIv = bottomSheetDialog.findViewById(R.id.extraLargeIv);

        assert extraSmall != null;
        extraSmall.setOnClickListener(view -> {
            // Updates the visible summary and then stores the size as five flags with only this
            // one true.
            fontPreference.setSummary("Extra Small");
            setSharedPreferencesDataFont(true, false, false, false, false, bottomSheetDialog);
        });

        assert smallDefault != null;
        smallDefault.setOnClickListener(view -> {
            fontPreference.setSummary("Small");
            setSharedPreferencesDataFont(false, true, false, false, false, bottomSheetDialog);
        });

        assert medium != null;
        medium.setOnClickListener(view -> {
            fontPreference.setSummary("Medium(default)");
            setSharedPreferencesDataFont(false, false, true, false, false, bottomSheetDialog);
        });

        assert large != null;
        large.setOnClickListener(view -> {
            fontPreference.setSummary("Large");
            setSharedPreferencesDataFont(false, false, false, true, false, bottomSheetDialog);
        });

        assert extraLarge != null;
        extraLarge.setOnClickListener(view -> {
            fontPreference.setSummary("Extra Large");
            setSharedPreferencesDataFont(false, false, false, false, true, bottomSheetDialog);
        });

        assert extraSmallIv != null;
        assert smallIv != null;
        assert mediumIv != null;
        assert largeIv != null;
        assert extraLargeIv != null;

        // Ticks the first true size in the same order onCreatePreferences uses for the summary.
        if (extraSmallBool) {
            setCheckBoxViewVisibility(extraSmallIv);
        } else if (smallBool) {
            setCheckBoxViewVisibility(smallIv);
        } else if (mediumBool) {
            setCheckBoxViewVisibility(mediumIv);
        } else if (largeBool) {
            setCheckBoxViewVisibility(largeIv);
        } else if (extraLargeBool) {
            setCheckBoxViewVisibility(extraLargeIv);
        }

        bottomSheetDialog.show();
    }


    public void setCheckBoxViewVisibility(ImageView imageView) {
        // Only ever makes a tick visible and never hides one; each sheet is built fresh, so ticks
        // from an earlier opening do not carry over.
        imageView.setVisibility(View.VISIBLE);
    }

    public void setSoundSharePreferenceData(boolean defaultBool, boolean wakeUpJapBool, boolean waheguruSoulBool, BottomSheetDialog bottomSheetDialog) {
        // Closes the sheet first, then writes all three sound keys and commits them with one
        // apply.
        bottomSheetDialog.dismiss();
        editor.putBoolean("soundDefaultBool", defaultBool);
        editor.putBoolean("wakeUpJapBool", wakeUpJapBool);
        editor.putBoolean("waheguruSoulBool", waheguruSoulBool);
        editor.apply();
    }



    /**
     * The parameters share names with the cached fields and shadow them, so this writes only to
     * the store. The fields are brought back in line when showFontDialog next re-reads them.
     */
    public void setSharedPreferencesDataFont(boolean extraSmallBool, boolean smallBool, boolean mediumBool, boolean largeBool, boolean extraLargeBool, BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.dismiss();
        editor.putBoolean("extraSmallBool", extraSmallBool);
        editor.putBoolean("smallBool", smallBool);
        editor.putBoolean("mediumBool", mediumBool);
        editor.putBoolean("largeBool", largeBool);
        editor.putBoolean("extraLargeBool", extraLargeBool);
        editor.apply();
    }


    /**
     * Like the size writer, the parameters shadow the cached face fields, so only the store
     * changes here.
     */
    public void setSharedPreferencesDataFontFace(boolean anmolLipiFontBool, boolean akharFontBool, boolean akharHeavyFontBool, boolean akharThickFontBool, BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.dismiss();
        editor.putBoolean("anmolLipiFontBool", anmolLipiFontBool);
        editor.putBoolean("akharFontBool", akharFontBool);
        editor.putBoolean("akharHeavyFontBool", akharHeavyFontBool);
        editor.putBoolean("akharThickFontBool", akharThickFontBool);
        editor.apply();
    }

    /**
     * Writes all four transliteration keys so the stored group keeps at most one true flag.
     */
    public void setSharedPreferencesDataTransliteration(boolean englishTransliterationBool, boolean hindiTransliterationBool, boolean shahmukhiTransliterationBool, boolean internationalTransliterationBool, BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.dismiss();
        editor.putBoolean("englishTransliterationBool", englishTransliterationBool);
        editor.putBoolean("hindiTransliterationBool", hindiTransliterationBool);
        editor.putBoolean("shahmukhiTransliterationBool", shahmukhiTransliterationBool);
        editor.putBoolean("internationalTransliterationBool", internationalTransliterationBool);
        editor.apply();
    }

    /**
     * Parameter names differ from the stored keys, for example francaisLanguageBool goes to
     * "frenchLangBool", which onCreatePreferences reads back.
     */
    public void setSharedPreferencesDataLanguage(boolean defaultLanguageBool, boolean englishLanguageBool, boolean francaisLanguageBool, boolean italianoLanguageBool, boolean hindiLanguageBool, boolean punjabiLanguageBool, BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.dismiss();
        editor.putBoolean("defaultLangBool", defaultLanguageBool);
        editor.putBoolean("englishLangBool", englishLanguageBool);
        editor.putBoolean("frenchLangBool", francaisLanguageBool);
        editor.putBoolean("italianLangBool", italianoLanguageBool);
        editor.putBoolean("hindiLangBool", hindiLanguageBool);
        editor.putBoolean("punjabiLangBool", punjabiLanguageBool);
        editor.apply();
    }


    /**
     * The stored key spellings here ("baniDbBool", "IgurbaniBool", "Sttm2Bool") are the ones
     * showVishraamSourceDialog reads.
     */
    public void setVishraamData(boolean baniDb, boolean igurbani, boolean sttm2, BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.dismiss();
        editor.putBoolean("baniDbBool", baniDb);
        editor.putBoolean("IgurbaniBool", igurbani);
        editor.putBoolean("Sttm2Bool", sttm2);
        editor.apply();
    }

    public void setLocale(String lang) {
        // A Locale built from a bare language code, such as "fr", with no country part.
        Locale locale = new Locale(lang);
        // Changes the default locale for the whole process, not just this screen.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Applies the new locale to this context's resources, so strings loaded afterwards come
        // from the matching localized resources. This is why the language rows rebuild the
        // fragment right after calling it.
        getContext().getResources().updateConfiguration(configuration, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Drives all three translation switches as one group; no stored value changes here.
     */
    public void setTranslationSwitchVisibility(boolean visibility) {
        englishTranslationSwitch.setVisible(visibility);
        punjabiTranslationSwitch.setVisible(visibility);
        spanishTranslationSwitch.setVisible(visibility);
    }


    public void refreshFragment(){
        // A fresh instance re-runs onCreatePreferences, which re-reads every stored flag and
        // rebuilds the whole screen state from it.
        Settings_Fragment settingsFragment = new Settings_Fragment();
        // Replaces whatever fragment occupies idFrameLayout. commit() runs the swap later, not at
        // once, and with no back stack entry, Back does not return to the old instance.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.idFrameLayout, settingsFragment)
                .commit();
    }
}
