/*
 * Backs the app's local SQLite data: an Alarm table that alarm code inserts, updates, lists and
 * deletes, and read-only Banis and mv_Banis_Shabad tables whose JSON columns are parsed into
 * transliterations, translations and vishraam word positions. Settings read once in the
 * constructor decide whether and from which source vishraam words are marked in red. onCreate
 * builds no schema, so the tables come only from the gutka.db asset that openDataBase copies in
 * when no database file exists yet, which makes that copy a step to run before the queries. Each
 * query method opens the database, works on it and closes it again before returning a list.
 */
package com.torretra.gutka.DB;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torretra.gutka.Holder.Alarm_Holder;
import com.torretra.gutka.Holder.BaaniParagraph_Holder;
import com.torretra.gutka.Holder.BaaniShabad_ViewHolder;
import com.torretra.gutka.Holder.Baani_Holder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display flags are read from preferences only in the constructor, so a settings change takes
 * effect for instances created after it.
 */
public class DbHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "gutka.db";
    static final int DATABASE_VERSION = 1;
    /**
     * Static, so every instance shares the context of the most recently constructed helper; the
     * asset copy and openDataBase both depend on it.
     */
    static Context mContext;
    private final static String DB_PATH_SUFFIX = "/databases/";
    SharedPreferences sharedPreferences;
    /**
     * When showVishraamBool is set, the first true flag in the order baniDbBool, IgurbaniBool,
     * Sttm2Bool picks the vishraam key; with the defaults (false, false, true) that key is
     * "sttm2".
     */
    boolean baniDbBool, IgurbaniBool, Sttm2Bool, showVishraamBool;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        baniDbBool = sharedPreferences.getBoolean("baniDbBool", false);
        IgurbaniBool = sharedPreferences.getBoolean("IgurbaniBool", false);
        Sttm2Bool = sharedPreferences.getBoolean("Sttm2Bool", true);
        showVishraamBool = sharedPreferences.getBoolean("showVishraamsBool", false);
    }

    /**
     * Left empty: a freshly created database gets no tables, so the schema must come from the
     * copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty with DATABASE_VERSION at 1; raising the version would run this and change nothing in
     * the stored data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Overwrites all five data columns of the row whose id matches; an unknown id updates zero
     * rows and raises nothing. The state is stored as text and read back with
     * Boolean.parseBoolean.
     */
    public void updateAlarm(String id, String title, String timeString, String state, String alarmTimeForTitle, String timeForDeleteForLayoutState) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("AlarmTitle", title);
        contentValues.put("TimeString", timeString);
        contentValues.put("AlarmState", state);
        contentValues.put("AlarmTimeForTitle", alarmTimeForTitle);
        contentValues.put("TimeForDeleteForLayoutState", timeForDeleteForLayoutState);
        db.update("Alarm", contentValues, "id = ?", new String[]{id});
        db.close();
    }

    public void resetAlarm() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every alarm whose id is greater than 5, so only the lowest ids survive a reset.
        db.delete("Alarm", "id > ?", new String[]{"5"});
        db.close();
    }

    public void deleteAlarm(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Alarm", "id = ?", new String[]{id});
        db.close();
    }

    /**
     * No id is put, so the database assigns it to the new row.
     */
    public void addAlarm(String title, String timeString, String state, String alarmTimeForTitle, String timeForDeleteForLayoutState) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("AlarmTitle", title);
        contentValues.put("TimeString", timeString);
        contentValues.put("AlarmState", state);
        contentValues.put("AlarmTimeForTitle", alarmTimeForTitle);
        contentValues.put("TimeForDeleteForLayoutState", timeForDeleteForLayoutState);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("Alarm", null, contentValues);
        db.close();
    }

    /**
     * Holder fields are taken by column position (0 id, 1 title, 2 time string, 3 state, 4 title
     * time, 5 delete layout state), so this depends on the column order of the Alarm table; states
     * 3 and 5 become true only for the text "true", and "false" or null give false.
     */
    public ArrayList<Alarm_Holder> getAllAlarm() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from Alarm", null);
        ArrayList<Alarm_Holder> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Alarm_Holder(cursor.getString(0), cursor.getString(1), cursor.getString(2), Boolean.parseBoolean(cursor.getString(3)), cursor.getString(4), Boolean.parseBoolean(cursor.getString(5))));
            }
            cursor.close();
            db.close();
        }

        return list;
    }

    public ArrayList<Alarm_Holder> getAllActiveAlarm() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches only rows whose AlarmState text is exactly 'true', the value that parseBoolean
        // in getAllAlarm would also read as active.
        Cursor cursor = db.rawQuery("Select * from Alarm where AlarmState='true'", null);
        ArrayList<Alarm_Holder> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Alarm_Holder(cursor.getString(0), cursor.getString(1), cursor.getString(2), Boolean.parseBoolean(cursor.getString(3)), cursor.getString(4), Boolean.parseBoolean(cursor.getString(5))));
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Returns the GurmukhiUni name of every Banis row in query order, used as the choices for an
     * alarm dialog.
     */
    public ArrayList<String> getAlarmDialogOption() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select GurmukhiUni from Banis", null);
        ArrayList<String> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    public ArrayList<Baani_Holder> getBaani(String language) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Lists only Banis rows with ID below 38; column 5 holds a JSON object that is replaced by
        // its entry for the requested language.
        Cursor cursor = db.rawQuery("Select * from Banis where ID<38", null);
        ArrayList<Baani_Holder> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Baani_Holder(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), getTransliterationFromJson(cursor.getString(5), language), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    public ArrayList<Baani_Holder> getBaaniByFolderIndex(String language, String startPosition, String endPosition) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both bounds are inclusive and bound as parameters; for example "1" and "10" return IDs 1
        // through 10.
        Cursor cursor = db.rawQuery("Select * from Banis where ID>=? and ID<=?", new String[]{startPosition, endPosition});
        ArrayList<Baani_Holder> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Baani_Holder(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), getTransliterationFromJson(cursor.getString(5), language), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    public ArrayList<BaaniShabad_ViewHolder> getBaani_ShabadParagraphId(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        // One holder per distinct Paragraph value of the given Bani; the paragraph goes into the
        // 21st of the 22 constructor arguments and every other field is empty.
        Cursor cursor = db.rawQuery("Select DISTINCT (Paragraph) from mv_Banis_Shabad where Bani=?", new String[]{id});
        ArrayList<BaaniShabad_ViewHolder> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new BaaniShabad_ViewHolder("", "", "", "",
                        "", "", "",
                        "", "", "",
                        "", "", "",
                        "", "", "",
                        "", "", "",
                        "", cursor.getString(0), ""));
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Joins all lines of one paragraph into a single holder: each column is appended with a
     * trailing space per line and trimmed at the end. When the cursor is not null the list holds
     * exactly one holder, with all fields empty if no line matches.
     */
    public ArrayList<BaaniParagraph_Holder> getBaani_Shabad_Paragraph(String id, String paragraphId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<BaaniParagraph_Holder> list = new ArrayList<>();
        String storeGurmukhi, storeTl_en, storeTl_hi, storeTl_ur, storeTl_ipa, storeTrans_en, storeTrans_pj, storeTrans_es;
        storeGurmukhi = storeTl_en = storeTl_hi = storeTl_ur = storeTl_ipa = storeTrans_en = storeTrans_pj = storeTrans_es = "";
        Cursor cursor = db.rawQuery("Select GurmukhiUni, Translations,Transliterations ,Visraam from mv_Banis_Shabad where Paragraph=? and Bani=?", new String[]{paragraphId, id});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Vishraam positions are applied to each line before it is joined, so they count
                // words within that line, not within the paragraph. If none of the three source
                // flags is true, no Gurmukhi is appended for the line.
                if (showVishraamBool) {
                    if (baniDbBool) {
                        // "<>" markers are stripped before splitting into words, so a marker does
                        // not shift the word positions.
                        storeGurmukhi += applyVishraam(cursor.getString(0).replaceAll("<>", ""), getVishraamFromJson(cursor.getString(3), "sttm")) + " ";
                    } else if (IgurbaniBool) {
                        storeGurmukhi += applyVishraam(cursor.getString(0).replaceAll("<>", ""), getVishraamFromJson(cursor.getString(3), "igurbani")) + " ";
                    } else if (Sttm2Bool) {
                        storeGurmukhi += applyVishraam(cursor.getString(0).replaceAll("<>", ""), getVishraamFromJson(cursor.getString(3), "sttm2")) + " ";
                    }
                } else {
                    storeGurmukhi += cursor.getString(0).replaceAll("<>", "") + " ";
                }
                // Transliterations come from the Transliterations JSON by language key;
                // translations are looked up as language then source ("en"/"bdb", "pu"/"ss",
                // "es"/"sn"), and any missing key throws from the JSON helpers.
                storeTl_en += getTransliterationFromJson(cursor.getString(2), "en") + " ";
                storeTrans_en += getTranslationsFromJson(cursor.getString(1), "en", "bdb") + " ";
                storeTl_hi += getTransliterationFromJson(cursor.getString(2), "hi") + " ";
                storeTl_ur += getTransliterationFromJson(cursor.getString(2), "ur") + " ";
                storeTl_ipa += getTransliterationFromJson(cursor.getString(2), "ipa") + " ";
                storeTrans_pj += getTranslationsFromJson(cursor.getString(1), "pu", "ss") + " ";
                storeTrans_es += getTranslationsFromJson(cursor.getString(1), "es", "sn") + " ";
            }
            // The visraam field is left empty here, unlike getBaani_Shabad, which passes the raw
            // JSON on.
            list.add(new BaaniParagraph_Holder(storeGurmukhi.trim(), storeTl_en.trim(), storeTl_hi.trim(), storeTl_ur.trim(),
                    storeTl_ipa.trim(), storeTrans_en.trim(), storeTrans_pj.trim(), storeTrans_es.trim(), ""));
            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Returns one holder per line of the Bani, in cursor order, with the raw Visraam JSON kept in
     * the last field. Unlike the paragraph query, the Gurmukhi keeps any "<>" markers.
     */
    public ArrayList<BaaniParagraph_Holder> getBaani_Shabad(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select GurmukhiUni, Translations,Transliterations ,Visraam from mv_Banis_Shabad where Bani=?", new String[]{id});
        ArrayList<BaaniParagraph_Holder> list = new ArrayList<>();
        if (cursor != null) {
            // These are declared outside the loop, so a value is carried into the next line when a
            // branch does not assign it.
            String transEn, transPj, transEs, gurmukhi, tl_en, tl_hi, tl_ur, tl_ipa,visraam;
            transEn = transPj = transEs = gurmukhi = tl_en = tl_hi = tl_ur = tl_ipa = "";
            while (cursor.moveToNext()) {
                if (showVishraamBool) {
                    if (baniDbBool) {
                        gurmukhi = applyVishraam(cursor.getString(0), getVishraamFromJson(cursor.getString(3), "sttm"));
                    } else if (IgurbaniBool) {
                        gurmukhi = applyVishraam(cursor.getString(0), getVishraamFromJson(cursor.getString(3), "igurbani"));
                    } else if (Sttm2Bool) {
                        gurmukhi = applyVishraam(cursor.getString(0), getVishraamFromJson(cursor.getString(3), "sttm2"));
                    }
                } else {
                    gurmukhi = cursor.getString(0);
                }
                tl_en = getTransliterationFromJson(cursor.getString(2), "en");
                transEn = getTranslationsFromJson(cursor.getString(1), "en", "bdb");
                tl_hi = getTransliterationFromJson(cursor.getString(2), "hi");
                tl_ur = getTransliterationFromJson(cursor.getString(2), "ur");
                tl_ipa = getTransliterationFromJson(cursor.getString(2), "ipa");
                transPj = getTranslationsFromJson(cursor.getString(1), "pu", "ss");
                transEs = getTranslationsFromJson(cursor.getString(1), "es", "sn");
                visraam=cursor.getString(3);
                list.add(new BaaniParagraph_Holder(gurmukhi, tl_en, tl_hi, tl_ur, tl_ipa, transEn, transPj, transEs, visraam));
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    // Wraps the words at the given vishraam positions in red font tags
    private String applyVishraam(String gurmukhi, ArrayList<Integer> vishraam) {
        // Positions are zero-based indexes into the whitespace-split words; for example "a b c"
        // with [1] gives "a <font color='#FF0000'>b</font> c", and a position listed twice is
        // wrapped twice.
        String[] gurmukhiWords = gurmukhi.split("\\s+");
        if (vishraam.size() > 0) {
            for (int i = 0; i < vishraam.size(); i++) {
                if (gurmukhiWords.length != 0)
                    gurmukhiWords[vishraam.get(i)] = "<font color='#FF0000'>" + gurmukhiWords[vishraam.get(i)] + "</font>";
            }
        }
        return String.join(" ", gurmukhiWords);
    }

    /**
     * Collects the "p" value of each object in the array under the given key, skipping objects
     * without "p"; for example {"sttm2":[{"p":3},{"p":7}]} with "sttm2" gives [3, 7].
     */
    public ArrayList<Integer> getVishraamFromJson(String visraam, String type) {
        ArrayList<Integer> vishraam = new ArrayList<>();
        if (visraam != null) {
            try {
                // Null input, text of four characters or fewer, and a missing key all give an
                // empty list, so those lines are left unmarked; malformed longer text throws as a
                // RuntimeException.
                if (visraam.length() > 4 && new JSONObject(visraam).has(type)) {
                    JSONArray vishraamArray = new JSONObject(visraam).getJSONArray(type);
                    for (int i = 0; i < vishraamArray.length(); i++) {
                        JSONObject vishraamInfo = vishraamArray.getJSONObject(i);
                        if (vishraamInfo.has("p"))
                            vishraam.add(vishraamInfo.getInt("p"));
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return vishraam;
    }

    /**
     * Returns the string stored under the language key of a flat JSON object, for example "en" in
     * {"en":"..."}; malformed JSON or a missing key ends in a RuntimeException.
     */
    public String getTransliterationFromJson(String transliteration, String language) {
        try {
            JSONObject transliterations = new JSONObject(transliteration);
            return transliterations.getString(language);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Two-level lookup, translation[language][source], for example {"en":{"bdb":"..."}} with "en"
     * and "bdb"; a missing level or a non-object language entry throws as a RuntimeException.
     */
    public String getTranslationsFromJson(String translation, String language, String source) {
        try {
            JSONObject translations = new JSONObject(translation);
            JSONObject languageTranslations = translations.getJSONObject(language);
            return languageTranslations.getString(source);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the prebuilt gutka.db asset byte for byte into the app databases folder, replacing
     * any file already at that path; both streams are closed, also when an exception is thrown.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        try (InputStream myInput = mContext.getAssets().open(DATABASE_NAME)) {

            String outFileName = getDatabasePath();

            // FileOutputStream does not create missing parent folders, so the databases folder is
            // made first; mkdir creates only that last level under the app data directory.
            File f = new File(mContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (!f.exists())
                //noinspection ResultOfMethodCallIgnored
                f.mkdir();

            try (OutputStream myOutput = new FileOutputStream(outFileName)) {

                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                myOutput.flush();
            }
        }

    }

    private String getDatabasePath() {
        return mContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    /**
     * Copies the asset only when no database file exists, so an existing file is kept and opened
     * as it is. The returned handle is separate from the ones the query methods open, and it is
     * the caller's to close.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);

        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying success from Assets folder");
            } catch (IOException e) {
                // A part-copied file is removed, so the next start copies the asset again.
                //noinspection ResultOfMethodCallIgnored
                dbFile.delete();
                throw new RuntimeException("Error creating source database", e);
            }
        }

        // CREATE_IF_NECESSARY opens or creates the file at that path, and NO_LOCALIZED_COLLATORS
        // skips setting up the locale collator.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

}
