/*
 * Lists the saved reminders and, each time it opens, schedules an exact AlarmManager broadcast to
 * AlarmReceiver for every active one if the reminders setting is on. onCreate loads the alarm rows
 * and the add-dialog options from DbHelper. sendReminderNotification takes a stored "hh:mm AM/PM"
 * time, converted by convert12HourTo24Hour, and turns it into the next matching moment, registered
 * under the alarm's row id. Adding an alarm from the dialog, or resetting, writes to the database
 * and then relaunches this screen, so onCreate rebuilds the list and the schedule instead of
 * updating them in place.
 */
package com.torretra.gutka.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torretra.gutka.Adapter.AlarmList_Adapter;
import com.torretra.gutka.Alarm.AlarmReceiver;
import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Holder.Alarm_Holder;
import com.torretra.gutka.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Reminders_Activity extends AppCompatActivity {

    ImageView backImageBtn, resetImageBtn, addImageBtn;

    DbHelper dbHelper;
    ListView alarmListView;

    /**
     * Rows for the visible list; the add dialog appends to it just before relaunching.
     */
    ArrayList<Alarm_Holder> arrayList;

    /**
     * Only the active alarms, which are the ones scheduled.
     */
    ArrayList<Alarm_Holder> arrayListActiveAlarm = new ArrayList<>();

    /**
     * Option titles from getAlarmDialogOption; the clicked index selects the title saved as the
     * new alarm.
     */
    private ArrayList<String> dialogOption = new ArrayList<>();
    private ArrayAdapter<String> dialogAdapter;

    /**
     * "RemindersBool" defaults to true, so reminders are scheduled unless the user turned them
     * off.
     */
    Boolean showReminderNotificationBool, keepScreenAwakeBool;

    AdView mAdView;

    /**
     * Set in sendReminderNotification, which schedules through a local variable of the same name.
     */
    AlarmManager alarmManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);

        boolean hideStatusBarBool = sharedPreferences.getBoolean("statusBar", false);
        if (hideStatusBarBool) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_reminders);

        showReminderNotificationBool = sharedPreferences.getBoolean("RemindersBool", true);

        keepScreenAwakeBool = sharedPreferences.getBoolean("keepScreenAwake", false);
        if (keepScreenAwakeBool) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        InitAdsAndShow();

        arrayList = new ArrayList<>();

        backImageBtn = findViewById(R.id.backImageBtnReminder);

        resetImageBtn = findViewById(R.id.reset);
        addImageBtn = findViewById(R.id.add);

        alarmListView = findViewById(R.id.alarmListViews);

        dbHelper = new DbHelper(Reminders_Activity.this);

        backImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overridePendingTransition(0, 0);
                startActivity(new Intent(Reminders_Activity.this, Settings_Activity.class));
                overridePendingTransition(0, 0);

                finish();
            }
        });

        // Loaded once here, and the single dialogAdapter built from it is reused by every dialog
        // opened.
        dialogOption = dbHelper.getAlarmDialogOption();

        // Initialize the adapter with the options and set it to the ListView
        dialogAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dialogOption);

        resetImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetAlarm();
            }
        });

        // Show dialog when button is clicked
        addImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddAlarmDialog();
            }
        });

        arrayList = dbHelper.getAllAlarm();

        AlarmList_Adapter adapter = new AlarmList_Adapter(this, R.layout.alarm_layout_custom, arrayList);
        alarmListView.setAdapter(adapter);


        if (showReminderNotificationBool) {
            arrayListActiveAlarm.clear();
            // The list from getAllActiveAlarm replaces the cleared one.
            arrayListActiveAlarm = dbHelper.getAllActiveAlarm();
            int alarmId;
            for (int i = 0; i < arrayListActiveAlarm.size(); i++) {

                // A time that fails to parse gives an empty array, and the length check below then
                // skips that alarm.
                String convertTime24hr[] = convert12HourTo24Hour(arrayListActiveAlarm.get(i).getTimeString());

                // Check if app has permission to schedule exact alarms
                if (convertTime24hr.length == 2 && canScheduleExactAlarms(Reminders_Activity.this)) {
                    // The alarm's row id is the request code, so each opening of this screen or
                    // of the chapter list replaces the reminder's earlier broadcast.
                    alarmId = Integer.parseInt(arrayListActiveAlarm.get(i).getId());
                    // The title goes in as the channelId extra and the loop index as the
                    // notificationId extra, so the notification ids follow list order, not row
                    // ids.
                    sendReminderNotification(convertTime24hr[0], convertTime24hr[1], alarmId, "Time for " + arrayListActiveAlarm.get(i).getAlarmTitle(),"" + i);
                }
                // Logged for every active alarm, whether or not it was scheduled.
                Log.e("Result", arrayListActiveAlarm.get(i).getAlarmTitle() + " :Time: " + arrayListActiveAlarm.get(i).getTimeString());
            }
        }



    }

    public void InitAdsAndShow() {

        MobileAds.initialize(Reminders_Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * From API level S, exact alarms need a user grant, which canScheduleExactAlarms reports; on
     * earlier levels they are allowed without it.
     */
    public boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return alarmManager.canScheduleExactAlarms();
        } else {
            return true; // Older versions don't require this permission
        }
    }

    public void sendReminderNotification(String hours, String minutes, int alarmId, String channelId , String notificationId) {

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);

        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);

        boolean soundDefaultBool = sharedPreferences.getBoolean("soundDefaultBool", true);
        boolean wakeUpJapBool = sharedPreferences.getBoolean("wakeUpJapBool", false);
        boolean waheguruSoulBool = sharedPreferences.getBoolean("waheguruSoulBool", false);

        // Set channel ID and notification ID as extras
        intent.putExtra("channelId", channelId);
        intent.putExtra("notificationId", notificationId);

        // Only the first true setting is passed on: the default sound wins over wakeUpJap, which
        // wins over waheguruSoul. With all three false, no sound extra is set.
        if (soundDefaultBool) {
            intent.putExtra("soundDefaultBool", true);
        } else if (wakeUpJapBool) {
            intent.putExtra("wakeUpJapBool", true);
        } else if (waheguruSoulBool) {
            intent.putExtra("waheguruSoulBool", true);
        }

        PendingIntent activeAlarmPendingIntent;

        // On S and above a mutability flag is required. Earlier versions get IMMUTABLE. The
        // extras of a broadcast already scheduled under alarmId are replaced by these.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activeAlarmPendingIntent = PendingIntent.getBroadcast(this, alarmId, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            activeAlarmPendingIntent = PendingIntent.getBroadcast(this, alarmId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        int hour = Integer.parseInt(hours);
        int minute = Integer.parseInt(minutes);

        // Starts from the current moment, then sets today's hour and minute and zero seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // Adjust calendar if the time is in the past for today
        Calendar now = Calendar.getInstance();
        // A time already past today moves to tomorrow: at 20:00, an alarm for 19:05 is set for
        // 19:05 the next day, while one for 21:30 stays today.
        if (calendar.before(now)) {
            calendar.add(Calendar.DATE, 1);
        }


        // Schedule the alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time and wakes the device. setExact fires once, so the
        // next day's alert depends on this scheduling running again.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), activeAlarmPendingIntent);
    }

    /**
     * Parses the stored form "hh:mm AM/PM" (Locale.US, whatever language is chosen) and returns
     * the hour and minute without leading zeros. For example, "07:05 PM" gives {"19","5"}.
     * Returns an empty array on failure.
     */
    public String[] convert12HourTo24Hour(String time12) {
        SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a", Locale.US);
        // The single-letter patterns H and m give no leading zeros, so "07:05 AM" yields "7" and
        // "5" for Integer.parseInt.
        SimpleDateFormat sdf24Hour = new SimpleDateFormat("H", Locale.US);
        SimpleDateFormat sdf24Min = new SimpleDateFormat("m", Locale.US);

        try {
            Date date = sdf12.parse(time12);
            if (date != null) {
                String time24Hour = sdf24Hour.format(date);
                String time24Min = sdf24Min.format(date);
                return new String[]{time24Hour, time24Min};
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new String[0]; // Return an empty array in case of an error
    }

    /**
     * Every dialog shows the same dialogAdapter options, and a tap saves that option as a new
     * active alarm at the current time.
     */
    private void showAddAlarmDialog() {

        // Create a dialog and set its content view
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);

        ListView listViewDialog = dialog.findViewById(R.id.dialogListView);
        listViewDialog.setAdapter(dialogAdapter);

        listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Date date = new Date();
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.US);
                // Formatted with the same "hh:mm a" pattern and Locale.US that
                // convert12HourTo24Hour parses, so the new alarm can be scheduled after the
                // relaunch.
                String ctime = sdf1.format(date);

                // This list entry has an empty id; the relaunch reloads the rows with their
                // database ids.
                arrayList.add(new Alarm_Holder("","" + dialogOption.get(i),ctime,true,"Time for " + dialogOption.get(i),false));

                AlarmList_Adapter adapter = new AlarmList_Adapter(Reminders_Activity.this, R.layout.alarm_layout_custom, arrayList);
                alarmListView.setAdapter(adapter);
                // Stored as active ("true"), with the same "Time for" message as the list entry.
                dbHelper.addAlarm(dialogOption.get(i), ctime, "true","Time for " + dialogOption.get(i),"false");
                dialog.dismiss();


                // Relaunches this screen so that onCreate reloads the list and reschedules the
                // notifications. This instance is finished, as resetAlarm does.
                finish();
                Intent intent = new Intent(getIntent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        // Show the dialog
        dialog.show();
    }

    /**
     * Clears the alarms through dbHelper.resetAlarm, then relaunches this screen with its own
     * intent so the list reloads from the database.
     */
    private void resetAlarm() {
        dbHelper.resetAlarm();
        finish();
        overridePendingTransition(0, 0);
        startActivity(new Intent(getIntent()));
        overridePendingTransition(0, 0);
    }


    /**
     * Like the back button, the system back finishes this screen and opens Settings_Activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(Reminders_Activity.this, Settings_Activity.class));
    }
}
