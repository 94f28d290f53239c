/*
 * Robolectric tests of the reminders screen and the alarms behind it. rows reads the Alarm table
 * and scheduled reads AlarmManager's alarms, so checks see stored state rather than only the
 * screen. The tests cover add, switch, expand, retime, delete and reset, and that stored times
 * keep a US 12-hour form under a Punjabi locale. They also check how far ahead alarms are set,
 * which sound flag they carry, and how AlarmReceiver picks a notification channel by sound.
 */
package com.torretra.gutka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.torretra.gutka.Activity.Reminders_Activity;
import com.torretra.gutka.Activity.Settings_Activity;
import com.torretra.gutka.Alarm.AlarmReceiver;
import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Fragments.Settings_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** Launcher, settings icon, then "Set Reminders". */
    private static Reminders_Activity openReminders() {
        Settings_Activity settings = Launcher.settingsFromChapterList();
        Launcher.fragment(settings).findPreference("setReminderOption").performClick();
        return Launcher.start(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Builds the row anew from the adapter, so a row's expanded state is read again after each
     * click.
     */
    private static View row(Reminders_Activity reminders, int position) {
        ListView list = reminders.findViewById(R.id.alarmListViews);
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rows(String column) {
        List<String> values = new ArrayList<>();
        // Values come back as strings in id order, so get(5) is the sixth row, the one just added.
        Cursor cursor = new DbHelper(Launcher.context()).getReadableDatabase().rawQuery("Select " + column + " from Alarm order by id", null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) Launcher.context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void remindersListAddSwitchExpandRetimeDeleteAndReset() {
        Reminders_Activity reminders = openReminders();
        // Five reminders come with the database; the first is at 05:00 AM and switched on.
        assertEquals(5, ((ListView) reminders.findViewById(R.id.alarmListViews)).getAdapter().getCount());
        View first = row(reminders, 0);
        assertEquals("ਜਪੁਜੀ ਸਾਹਿਬ", ((TextView) first.findViewById(R.id.alarmTitle)).getText().toString());
        assertEquals("05:00 AM", ((TextView) first.findViewById(R.id.alarmTimeTv)).getText().toString());
        assertEquals("Time for ਜਪੁਜੀ ਸਾਹਿਬ", ((TextView) first.findViewById(R.id.alarmTitleTimeFor)).getText().toString());
        assertTrue(((Switch) first.findViewById(R.id.alarmSwitch)).isChecked());

        // add: the dialog lists every baani of the database
        reminders.findViewById(R.id.add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView names = dialog.findViewById(R.id.dialogListView);
        // The dialog lists 46 baanis, more than the 40 rows of the chapter list.
        assertEquals(46, names.getAdapter().getCount());
        // Picking position 10 stores a sixth row with that baani's title, the current time as
        // hh:mm a in US form, and state "true", then restarts the reminders screen.
        names.performItemClick(names.getAdapter().getView(10, null, names), 10, 10);
        assertEquals("ਸੁਖਮਨੀ ਸਾਹਿਬ", rows("AlarmTitle").get(5));
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.US).format(new Date()), rows("TimeString").get(5));
        assertEquals("true", rows("AlarmState").get(5));
        Intent reopened = shadowOf(reminders).getNextStartedActivity();
        assertEquals(Reminders_Activity.class.getName(), reopened.getComponent().getClassName());
        // The restarted screen is read to see all six rows.
        reminders = Launcher.start(reopened);
        assertEquals(6, ((ListView) reminders.findViewById(R.id.alarmListViews)).getAdapter().getCount());

        // switch the third reminder on
        ((Switch) row(reminders, 2).findViewById(R.id.alarmSwitch)).performClick();
        assertEquals("true", rows("AlarmState").get(2));

        // the arrow expands and collapses a row
        View second = row(reminders, 1);
        assertEquals(View.GONE, second.findViewById(R.id.deleteLt).getVisibility());
        second.findViewById(R.id.dropDownImageView).performClick();
        // The row is rebuilt after the click; the expanded row shows its delete and time-for parts
        // and the up arrow.
        second = row(reminders, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.deleteLt).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.timeForLt).getVisibility());
        assertEquals(R.drawable.up, shadowOf(((android.widget.ImageView) second.findViewById(R.id.dropDownImageView)).getDrawable()).getCreatedFromResId());
        second.findViewById(R.id.dropDownImageView).performClick();
        assertEquals(View.GONE, row(reminders, 1).findViewById(R.id.deleteLt).getVisibility());

        // a new time from the picker
        row(reminders, 1).findViewById(R.id.alarmTimeTv).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 13:05 is stored as "01:05 PM", and the looper is idled so the positive button's callback
        // has written it before the table is read.
        picker.updateTime(13, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("01:05 PM", rows("TimeString").get(1));

        // delete the second reminder
        row(reminders, 1).findViewById(R.id.deleteLt).performClick();
        // Deleting removes id 2, and the remaining ids are not renumbered.
        assertEquals("[1, 3, 4, 5, 6]", rows("id").toString());

        // reset keeps the first five
        reminders.findViewById(R.id.reset).performClick();
        assertTrue(reminders.isFinishing());
        // Reset drops the added id 6 and finishes the screen, and the deleted id 2 does not come
        // back.
        assertEquals("[1, 3, 4, 5]", rows("id").toString());

        // The back button leads to the settings screen.
        reminders.findViewById(R.id.backImageBtnReminder).performClick();
        assertEquals(Settings_Activity.class.getName(), shadowOf(reminders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderTimesKeepTheirStoredFormWhateverTheLanguage() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Settings_Fragment fragment = Launcher.fragment(Launcher.settingsFromChapterList());
        fragment.findPreference("Language").performClick();
        // Choosing Punjabi in the language dialog changes the default locale to "pa".
        ShadowDialog.getLatestDialog().findViewById(R.id.punjabi).performClick();
        assertEquals("pa", Locale.getDefault().getLanguage());

        // the chapter list and then the reminders screen each schedule the three active ones,
        // the second time in place of the first
        Reminders_Activity reminders = openReminders();
        assertEquals(3, scheduled().size());
        reminders.findViewById(R.id.add).performClick();
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        names.performItemClick(names.getAdapter().getView(10, null, names), 10, 10);
        // Under the Punjabi locale the new time is still stored in the US hh:mm a form.
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.US).format(new Date()), rows("TimeString").get(5));
        Launcher.start(shadowOf(reminders).getNextStartedActivity());
        // The newly added reminder is on, so the restarted screen schedules four alarms.
        assertEquals(4, scheduled().size());

        fragment = Launcher.fragment(Launcher.settingsFromChapterList());
        fragment.findPreference("Language").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.defaultLanguage).performClick();
        openReminders();
        // Four alarms again after switching back shows each time stored under the Punjabi locale
        // is still read.
        assertEquals(4, scheduled().size());
    }

    @Test
    public void activeRemindersAreScheduledForTheirNextTimeWithTheChosenSound() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // With RemindersBool off, opening reminders schedules nothing; the sound flags pick the
        // waheguru sound.
        Launcher.settings("RemindersBool", false, "soundDefaultBool", false, "waheguruSoulBool", true);
        Reminders_Activity reminders = openReminders();
        assertTrue(scheduled().isEmpty());

        DbHelper db = new DbHelper(reminders);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        long now = System.currentTimeMillis();
        ContentValues state = new ContentValues();
        state.put("AlarmState", "false");
        // Every reminder is switched off, then two are added switched on: one two minutes past and
        // one two minutes ahead.
        db.getWritableDatabase().update("Alarm", state, null, null);
        db.addAlarm("past", format.format(new Date(now - 2 * 60000)), "true", "Time for past", "false");
        db.addAlarm("soon", format.format(new Date(now + 2 * 60000)), "true", "Time for soon", "false");
        Launcher.settings("RemindersBool", true);
        Launcher.start(new Intent(reminders, Reminders_Activity.class));

        assertEquals(2, scheduled().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertTrue(intent.getBooleanExtra("waheguruSoulBool", false));
            // The intent carries only the chosen sound's flag, not soundDefaultBool.
            assertFalse(intent.hasExtra("soundDefaultBool"));
            long ahead = alarm.getTriggerAtMs() - now;
            if (intent.getStringExtra("channelId").equals("Time for past")) {
                // A time already passed today is set for tomorrow. Two minutes ago gives 24h minus
                // about 2 min, near 86,280,000 ms, which falls inside (23h, 24h].
                assertTrue(ahead > 23 * 3600000L && ahead <= 24 * 3600000L);
            } else {
                // A time still ahead today is set for today, within three minutes.
                assertTrue(ahead > 0 && ahead <= 3 * 60000);
            }
        }
    }

    @Test
    public void theReceiverPostsTheReminderOnTheChosenSoundsChannel() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Launcher.settings("soundDefaultBool", false, "waheguruSoulBool", true);
        openReminders();
        Intent broadcast = shadowOf(scheduled().get(0).operation).getSavedIntent();
        String channel = broadcast.getStringExtra("channelId");
        int id = Integer.parseInt(broadcast.getStringExtra("notificationId"));
        NotificationManager notifications = (NotificationManager) Launcher.context().getSystemService(Context.NOTIFICATION_SERVICE);

        // Without the notification permission the receiver still creates one channel with the
        // chosen sound, but posts nothing under the reminder's id.
        new AlarmReceiver().onReceive(Launcher.context(), broadcast);
        assertEquals(1, notifications.getNotificationChannels().size());
        assertTrue(notifications.getNotificationChannels().get(0).getSound().toString().endsWith("/" + R.raw.waheguru_soul));
        assertNull(shadowOf(notifications).getNotification(id));

        // the same reminder fires again after the sound is changed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Launcher.settings("waheguruSoulBool", false, "wakeUpJapBool", true);
        openReminders();
        // Finds, among the new alarms, the one for the same channelId that now carries the
        // wakeUpJapBool flag.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if (saved.hasExtra("wakeUpJapBool") && channel.equals(saved.getStringExtra("channelId"))) {
                broadcast = saved;
            }
        }
        assertTrue(broadcast.getBooleanExtra("wakeUpJapBool", false));
        new AlarmReceiver().onReceive(Launcher.context(), broadcast);
        assertTrue(channel.startsWith("Time for "));
        Notification posted = shadowOf(notifications).getNotification(id);
        // The notification's text is the channelId, the "Time for" title of the reminder.
        assertEquals(channel, shadowOf(posted).getContentText().toString());
        // The channel the notification was posted on has the wake_up_jap sound.
        assertTrue(notifications.getNotificationChannel(posted.getChannelId()).getSound().toString().endsWith("/" + R.raw.wake_up_jap));

        // another reminder with the same sound leaves the first one's channel
        new AlarmReceiver().onReceive(Launcher.context(), new Intent(broadcast).putExtra("channelId", "Time for ਆਰਤੀ").putExtra("notificationId", "7"));
        assertEquals(2, notifications.getNotificationChannels().size());
        // The first reminder's notification, looked up by its id, is still on the channel it was
        // posted on.
        assertEquals(posted.getChannelId(), shadowOf(notifications).getNotification(id).getChannelId());
    }
}
