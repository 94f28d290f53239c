/*
 * Robolectric tests of the launcher's chapter list and its side effects. They cover which rows it
 * lists, how titles follow the saved script and size flags, and what each tapped row starts with
 * which extras. They also cover which reminders get scheduled on start, the double-back exit
 * dialog, and how DbHelper's JSON readers treat missing keys. Tests write preferences with
 * Launcher.settings and then start a fresh launcher.
 */
package com.torretra.gutka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torretra.gutka.Activity.BaaniChapter_Activity;
import com.torretra.gutka.Activity.BaaniFolderChapterView_Activity;
import com.torretra.gutka.Activity.BaaniView_Activity;
import com.torretra.gutka.Alarm.AlarmReceiver;
import com.torretra.gutka.DB.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    /**
     * Builds a new row straight from the adapter, so rows far below the screen can be read without
     * scrolling.
     */
    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.titleTv)).getText().toString();
    }

    /**
     * Clicks the row with id equal to its position and returns the intent that click started, or
     * null if it started none.
     */
    private static Intent tap(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listViewChapter);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherCopiesTheDatabaseAndListsBaanisFoldersAndRaagMaalaa() {
        Activity activity = Launcher.launcher();
        assertTrue(activity instanceof BaaniChapter_Activity);
        assertTrue(Launcher.context().getDatabasePath("gutka.db").exists());

        ListView list = activity.findViewById(R.id.listViewChapter);
        // 35 baani rows followed by five more: rows 35 to 38 open folders, as the tap test shows,
        // and row 39 is the last entry.
        assertEquals(35 + 5, list.getAdapter().getCount());
        assertEquals("ਜਪੁਜੀ ਸਾਹਿਬ", title(list, 0));
        assertEquals("ਰਾਗ ਮਾਲਾ", title(list, 39));
        View folderRow = list.getAdapter().getView(35, null, list);
        assertEquals(View.VISIBLE, folderRow.findViewById(R.id.folder).getVisibility());
        // Row 34, the last row before the folders, is checked to have its next arrow hidden.
        assertEquals(View.GONE, list.getAdapter().getView(34, null, list).findViewById(R.id.next).getVisibility());
        // nothing saved: medium, 20sp
        assertEquals(20f, ((TextView) folderRow.findViewById(R.id.titleTv)).getTextSize(), 0.01f);
        // a row that stays on screen while a finger drags the list keeps its view
        ShadowLooper.idleMainLooper();
        // Idling first lets the list lay out its children, so getChildAt returns real on-screen
        // rows.
        View sixth = list.getChildAt(5);
        long down = SystemClock.uptimeMillis();
        // The drag starts at y=400 and moves up in 40px steps through 360, 320 and so on down to
        // 120, seven moves, which scrolls the list forward.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 360; y > 100; y -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Child indices count from the first visible row, so after scrolling by n rows the sixth
        // row sits at child 5 - n. assertSame checks that it is the very same View object.
        assertSame(sixth, list.getChildAt(5 - list.getFirstVisiblePosition()));
    }

    @Test
    public void titlesFollowTheChosenTransliterationScriptAndSize() {
        // Keys and values alternate; these pick Hindi script and the large size, which gives
        // titles in Devanagari at 23.
        Launcher.settings("transliterationBool", true, "englishTransliterationBool", false,
                "hindiTransliterationBool", true, "mediumBool", false, "largeBool", true);
        ListView list = Launcher.launcher().findViewById(R.id.listViewChapter);
        assertEquals("जपुजी साहिब", title(list, 0));
        assertEquals("राग माला", title(list, 39));
        assertEquals(23f, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.titleTv)).getTextSize(), 0.01f);

        // Each call changes only the keys it names, so transliterationBool and largeBool stay on
        // from the first call.
        Launcher.settings("hindiTransliterationBool", false, "shahmukhiTransliterationBool", true);
        list = Launcher.launcher().findViewById(R.id.listViewChapter);
        assertEquals("جپجی ساہب", title(list, 0));

        Launcher.settings("shahmukhiTransliterationBool", false, "internationalTransliterationBool", true);
        list = Launcher.launcher().findViewById(R.id.listViewChapter);
        assertEquals("japuji sɑhib", title(list, 0));
    }

    @Test
    public void tapOnABaaniOpensTheReaderAndFolderRowsOpenTheirRange() {
        // Row 2 opens the reader with ID "3", one more than the position; the last row, 39,
        // carries ID "38" instead of 40.
        Intent reader = tap(Launcher.launcher(), 2);
        assertEquals(BaaniView_Activity.class.getName(), reader.getComponent().getClassName());
        assertEquals("3", reader.getStringExtra("ID"));
        assertEquals("ਜਾਪੁ ਸਾਹਿਬ", reader.getStringExtra("Chapter"));

        Intent raag = tap(Launcher.launcher(), 39);
        assertEquals("38", raag.getStringExtra("ID"));

        // Each entry holds the expected Index, UpperIndex and Title extras for folder rows 35 to
        // 38, in row order.
        String[][] folders = {{"39", "53", "ਅਮੀਰਾਤ ਬਾਨੀ"}, {"54", "78", "ਭਗਤ ਬਾਣੀ"}, {"86", "107", "੨੨ ਵਾਰਾ"}, {"79", "85", "ਸਵਯੇ"}};
        for (int i = 0; i < 4; i++) {
            // A fresh launcher is started for each tap because tapping a folder row finishes the
            // chapter list, as the isFinishing check shows.
            Activity activity = Launcher.launcher();
            Intent folder = tap(activity, 35 + i);
            assertEquals(BaaniFolderChapterView_Activity.class.getName(), folder.getComponent().getClassName());
            assertEquals(folders[i][0], folder.getStringExtra("Index"));
            assertEquals(folders[i][1], folder.getStringExtra("UpperIndex"));
            assertEquals(folders[i][2], folder.getStringExtra("Title"));
            assertEquals("en", folder.getStringExtra("Language"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void activeRemindersAreScheduledAsExactAlarmsAndAnUnreadableTimeIsSkipped() {
        // Allows exact alarms in this test, so the alarms the launcher sets up can be read back
        // from the shadow.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Launcher.launcher();
        AlarmManager alarms = (AlarmManager) Launcher.context().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Three alarms come from the reminders switched on in the shipped database. Each alarm is
        // a broadcast to AlarmReceiver set in the future.
        assertEquals(3, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("channelId").startsWith("Time for "));
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }

        // A reminder whose time text cannot be parsed: convert12HourTo24Hour returns an empty
        // array for it, and the launcher still starts.
        ContentValues broken = new ContentValues();
        broken.put("AlarmTitle", "x");
        broken.put("TimeString", "not a time");
        broken.put("AlarmState", "true");
        new DbHelper(Launcher.context()).getWritableDatabase().insert("Alarm", null, broken);
        BaaniChapter_Activity activity = (BaaniChapter_Activity) Launcher.launcher();
        assertEquals(0, activity.convert12HourTo24Hour("not a time").length);
        // a second start replaces the three
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        // With RemindersBool off, a new start leaves the count at three, the alarms from the
        // earlier start.
        Launcher.settings("RemindersBool", false);
        Launcher.launcher();
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void secondBackWithinThreeSecondsAsksToExit() {
        Activity activity = Launcher.launcher();
        // A single back neither finishes the screen nor shows a dialog; it only opens a short
        // window for a second press.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Four seconds passes the three-second window, so this back opens a new window instead of
        // asking.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A back inside the window shows the exit dialog, and its positive button finishes the
        // screen once the looper runs.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jsonReadersFailOnAMissingKey() {
        DbHelper db = new DbHelper(Launcher.context());
        // getTransliterationFromJson reads a string under the language key, while
        // getTranslationsFromJson reads a nested object by language, then by source.
        assertEquals("jap", db.getTransliterationFromJson("{\"en\":\"jap\"}", "en"));
        assertEquals("x", db.getTranslationsFromJson("{\"en\":{\"bdb\":\"x\"}}", "en", "bdb"));
        // The vishraam reader returns an empty list both for an absent source key and for an empty
        // object, unlike the two readers below.
        assertTrue(db.getVishraamFromJson("{\"sttm\":[{\"p\":1}]}", "igurbani").isEmpty());
        assertTrue(db.getVishraamFromJson("{}", "sttm").isEmpty());
        // Each case is the JSON, the language key and, for translations, the source. A null third
        // column picks the transliteration reader, and each case misses one key.
        String[][] missing = {{"{\"en\":\"jap\"}", "hi", null}, {"{\"en\":{\"bdb\":\"x\"}}", "pu", "ss"}, {"{\"en\":{\"bdb\":\"x\"}}", "en", "ms"}};
        for (String[] c : missing) {
            try {
                if (c[2] == null) {
                    db.getTransliterationFromJson(c[0], c[1]);
                } else {
                    db.getTranslationsFromJson(c[0], c[1], c[2]);
                }
                fail("no exception for " + c[1]);
            } catch (RuntimeException expected) {
                // the readers wrap the JSONException
            }
        }
    }
}
