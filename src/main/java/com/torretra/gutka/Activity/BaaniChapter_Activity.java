/*
 * Builds the main list of texts in the chosen transliteration, re-arms active reminders and runs
 * the ad consent flow. onCreate reads the Settings preferences and sets window flags before
 * inflating the layout. It then starts the consent check and ad load, fills arrayList from
 * DbHelper and appends fixed folder rows through setBaaniFolder. A tap opens either
 * BaaniFolderChapterView_Activity with a fixed index range or BaaniView_Activity with the row's
 * id, and this activity finishes in both cases. When reminders are on, each active alarm's stored
 * time goes through convert12HourTo24Hour and, if exact alarms are allowed, into
 * sendReminderNotification, which schedules its next occurrence.
 */
package com.torretra.gutka.Activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.torretra.gutka.Adapter.BaaniList_Adapter;
import com.torretra.gutka.Alarm.AlarmReceiver;
import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Holder.Alarm_Holder;
import com.torretra.gutka.Holder.Baani_Holder;
import com.torretra.gutka.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BaaniChapter_Activity extends AppCompatActivity {
    ListView listView;
    ImageView settings;
    TextView titleTv;
    DbHelper dbHelper;
    ArrayList<Baani_Holder> arrayList=new ArrayList<>();
    /**
     * Set by the first back press and cleared 3000 ms later by a Handler; while it is true, a
     * second press shows the exit dialog.
     */
    boolean singleBack=false;
    /**
     * Loaded once in onCreate from the Settings preferences; among English, Hindi, Shahmukhi and
     * international, the first true flag in that order picks the list language.
     */
    boolean englishTransliterationBool,hindiTransliterationBool,shahmukhiTransliterationBool,internationalTransliterationBool,transliterationBool,showReminderNotificationBool,keepScreenAwakeBool;
    ArrayList<Alarm_Holder> alarmListActive;
    AlarmManager alarmManager;
    private PowerManager.WakeLock wakeLock;
    private ConsentForm consentForms;
    private ConsentInformation consentInformation;
    AdRequest adRequest;
    AdView mAdView;
    /**
     * Language code passed to the database and to folder views: "en", "hi", "ur" or "ipa"; it
     * stays null if none of the four transliteration flags is set.
     */
    String language;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences=getSharedPreferences("Settings", Context.MODE_PRIVATE);
        boolean statusBar= sharedPreferences.getBoolean("statusBar",false);
        englishTransliterationBool=sharedPreferences.getBoolean("englishTransliterationBool",true);
        hindiTransliterationBool=sharedPreferences.getBoolean("hindiTransliterationBool",false);
        shahmukhiTransliterationBool=sharedPreferences.getBoolean("shahmukhiTransliterationBool",false);
        internationalTransliterationBool=sharedPreferences.getBoolean("internationalTransliterationBool",false);
        transliterationBool=sharedPreferences.getBoolean("transliterationBool",false);
        alarmListActive=new ArrayList<>();
        showReminderNotificationBool= sharedPreferences.getBoolean("RemindersBool",true);
        keepScreenAwakeBool= sharedPreferences.getBoolean("keepScreenAwake",false);
        // FLAG_KEEP_SCREEN_ON applies only while this window is visible, so nothing needs
        // releasing later.
        if(keepScreenAwakeBool){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // requestWindowFeature has to run before setContentView below; calling it after the
        // content is set throws an AndroidRuntimeException.
        if (statusBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create a new ad request.
        adRequest = new AdRequest.Builder().build();
        // The under-age tag is false. A successful update hands over to loadForm, and an error
        // only logs a warning; InitAdsAndShow below does not wait for either outcome.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> loadForm(),
                formError -> {
                    // Handle the error.
                    Log.w("ContentValues", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                });
        InitAdsAndShow();

        titleTv=findViewById(R.id.titleTvMain);
        listView=findViewById(R.id.listViewChapter);
        settings=findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs before startActivity, so this list does not stay on the back stack
                // under the settings screen.
                finish();
                Intent intent=new Intent(BaaniChapter_Activity.this,Settings_Activity.class);
                intent.putExtra("Activity","BaniChapter");
                startActivity(intent);
            }
        });

        dbHelper=new DbHelper(this);
        dbHelper.openDataBase();
        // The branches are exclusive, and English defaults to true, so English wins whenever its
        // flag is set even if another is also set. If no flag is set, arrayList stays empty and
        // gets no folder rows. setBaaniFolder runs after getBaani so its rows follow the database
        // rows; its argument becomes the text of the last appended row for this language.
        if(englishTransliterationBool){
            arrayList=dbHelper.getBaani("en");
            setBaaniFolder("raag maalaa");
            language="en";
        }else if(hindiTransliterationBool){
            arrayList=dbHelper.getBaani("hi");
            setBaaniFolder("राग माला");
            language="hi";
        }else if(shahmukhiTransliterationBool){
            arrayList=dbHelper.getBaani("ur");
            setBaaniFolder("راگ مالا");
            language="ur";
        }else if(internationalTransliterationBool){
            arrayList=dbHelper.getBaani("ipa");
            setBaaniFolder("rɑG mɑlɑ");
            language="ipa";
        }

        BaaniList_Adapter adapter=new BaaniList_Adapter(BaaniChapter_Activity.this, R.layout.bani_chapter_custom_list,arrayList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 35 to 38 open BaaniFolderChapterView_Activity with a fixed lower and
                // upper index given as strings, plus the language and a title. The choice rests on
                // the list position alone, not on the tapped row's content.
                if(i==35){
                    Intent intent=new Intent(BaaniChapter_Activity.this,BaaniFolderChapterView_Activity.class);
                    intent.putExtra("Index","39");
                    intent.putExtra("UpperIndex","53");
                    intent.putExtra("Language",language);
                    intent.putExtra("Title","ਅਮੀਰਾਤ ਬਾਨੀ");
                    startActivity(intent);
                }else if(i==36){
                    Intent intent=new Intent(BaaniChapter_Activity.this,BaaniFolderChapterView_Activity.class);
                    intent.putExtra("Index","54");
                    intent.putExtra("UpperIndex","78");
                    intent.putExtra("Language",language);
                    intent.putExtra("Title","ਭਗਤ ਬਾਣੀ");
                    startActivity(intent);
                }else if(i==37){
                    Intent intent=new Intent(BaaniChapter_Activity.this,BaaniFolderChapterView_Activity.class);
                    intent.putExtra("Index","86");
                    intent.putExtra("UpperIndex","107");
                    intent.putExtra("Language",language);
                    intent.putExtra("Title","੨੨ ਵਾਰਾ");
                    startActivity(intent);
                }else if(i==38){
                    Intent intent=new Intent(BaaniChapter_Activity.this,BaaniFolderChapterView_Activity.class);
                    intent.putExtra("Index","79");
                    intent.putExtra("UpperIndex","85");
                    intent.putExtra("Language",language);
                    intent.putExtra("Title","ਸਵਯੇ");
                    startActivity(intent);
                }
                else {
                    Baani_Holder holder=(Baani_Holder) adapterView.getAdapter().getItem(i);
                    Intent intent=new Intent(BaaniChapter_Activity.this,BaaniView_Activity.class);
                    intent.putExtra("ID",holder.getID());
                    if(transliterationBool){
                        intent.putExtra("Chapter",holder.getTransliterations());
                    }else{
                        intent.putExtra("Chapter",holder.getGurumukhiUni());
                    }
                    startActivity(intent);
                }
                // Runs after every tap, so this activity does not stay under the opened screen.
                finish();
            }
        });
        // Runs on every onCreate and re-arms each active reminder. A reminder is skipped without
        // notice when exact alarms are not permitted.
        if(showReminderNotificationBool){
            alarmListActive=dbHelper.getAllActiveAlarm();
            for(int i=0;i<alarmListActive.size();i++){
                String timeNow = alarmListActive.get(i).getTimeString();
                // convert12HourTo24Hour returns an empty array when parsing fails; that reminder
                // is skipped, as Reminders_Activity does.
                String[] newTime = convert12HourTo24Hour(timeNow);
                if (newTime.length == 2 && canScheduleExactAlarms(this)){
                    // The request code is the alarm's row id, as in Reminders_Activity, so each
                    // onCreate replaces the reminder's earlier PendingIntent. The loop index i
                    // doubles as the notification id, so a reminder's id depends on its position
                    // in the active list.
                    sendReminderNotification(newTime[0],newTime[1],Integer.parseInt(alarmListActive.get(i).getId()),"Time for "+alarmListActive.get(i).getAlarmTitle(),i+"");
                }
            }
        }
    }

    /**
     * Stores the loaded form in consentForms and shows it while the status is REQUIRED. After a
     * dismissal, ads load only if consent was OBTAINED and canRequestAds allows it; any other
     * status calls loadForm again, so the form keeps returning until consent is obtained. If the
     * form is not required, ads load when canRequestAds allows. A load failure is ignored.
     */
    private void loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        consentForms = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    BaaniChapter_Activity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                // App can start requesting ads.
                                                if(consentInformation.canRequestAds()){
                                                    InitAdsAndShow();
                                                }
                                            }else{
                                                loadForm();
                                            }
                                            // Handle dismissal by reloading form.

                                        }
                                    }
                            );
                        }else if(consentInformation.canRequestAds()){
                            InitAdsAndShow();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    /**
     * Initializes the Mobile Ads SDK and loads a new AdRequest into the layout's adView. Each call
     * issues a fresh request, so running it from onCreate and again from the consent callbacks
     * loads the banner more than once.
     */
    public void InitAdsAndShow() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Appends five rows to arrayList. The first four are folder rows with empty ids and only their
     * display fields filled; the fifth is the raag maalaa row with id "38", whose sixth
     * constructor value is the caller's title. It must run after arrayList is replaced with the
     * database result, or these rows would be lost.
     */
    public void setBaaniFolder(String title) {
        Baani_Holder baaniHolder=new Baani_Holder("","","","amirat baanNee","","amirat baanNee","","","");
        arrayList.add(baaniHolder);
        Baani_Holder baaniHolder2=new Baani_Holder("","","","bhagat baaNee","","bhagat baaNee","","","");
        arrayList.add(baaniHolder2);
        Baani_Holder baaniHolder3=new Baani_Holder("","","","22 varaa(n)","","22 varaa(n)","","","");
        arrayList.add(baaniHolder3);
        Baani_Holder baaniHolder4=new Baani_Holder("","","","sava'ye","","sava'ye","","","");
        arrayList.add(baaniHolder4);
        Baani_Holder baaniHolder5=new Baani_Holder("38","raagmala","rwg mwlw","ਰਾਗ ਮਾਲਾ",null,title,"raag maalaa","raag maalaa","2021-01-22 19:54:47");
        arrayList.add(baaniHolder5);
    }

    /**
     * Before Android 12 (S), exact alarms need no special access and true is returned; from S on,
     * the system AlarmManager answers.
     */
    public boolean canScheduleExactAlarms(Context context) {
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return alarmManager.canScheduleExactAlarms();
        } else {
            return true;
        }
    }



    /**
     * Builds a broadcast to AlarmReceiver carrying the title as "channelId", the notification id
     * and one sound flag. It wraps the broadcast in a PendingIntent keyed by alarmId and schedules
     * it with setExact at the next occurrence of hour:minute. hour and minute must be integer
     * strings, as convert12HourTo24Hour produces.
     */
    public void sendReminderNotification(String hour,String minute,int alarmId,String title,String notificationId){
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(BaaniChapter_Activity.this, AlarmReceiver.class);
        SharedPreferences sharedPreferences=getSharedPreferences("Settings", Context.MODE_PRIVATE);
        boolean defaultBool=sharedPreferences.getBoolean("soundDefaultBool",true);
        boolean wakeJapBool=sharedPreferences.getBoolean("wakeUpJapBool",false);
        boolean soulBool=sharedPreferences.getBoolean("waheguruSoulBool",false);
        alarmIntent.putExtra("channelId",title);
        alarmIntent.putExtra("notificationId",notificationId);
        // At most one sound flag is added, in the priority order default, wake-up, soul; when all
        // three are false, no sound extra is sent.
        if(defaultBool){
            alarmIntent.putExtra("soundDefaultBool",true);
        }else if(wakeJapBool){
            alarmIntent.putExtra("wakeUpJapBool",true);
        }else if(soulBool){
            alarmIntent.putExtra("waheguruSoulBool",true);
        }
        PendingIntent broadcastIntent;
        // Android 12 (S) and later require a mutability flag on PendingIntents. Here S and later
        // use FLAG_MUTABLE and older versions use FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT puts these
        // extras on the broadcast already scheduled under alarmId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            broadcastIntent = PendingIntent.getBroadcast(this, alarmId, alarmIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            broadcastIntent = PendingIntent.getBroadcast(this, alarmId, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Targets today at hour:minute:00, and moves to tomorrow if that moment has passed. For
        // example, at 20:00 a "19","5" reminder fires tomorrow at 19:05, while "21","0" fires
        // today at 21:00.
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(System.currentTimeMillis());
        startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        startTime.set(Calendar.MINUTE, Integer.parseInt(minute));
        startTime.set(Calendar.SECOND, 0);
        if(startTime.before(Calendar.getInstance())){
            startTime.add(Calendar.DATE, 1);
        }
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time. setExact fires once, and nothing in
        // this method repeats it.
        alarms.setExact(AlarmManager.RTC_WAKEUP,startTime.getTimeInMillis(),broadcastIntent);
    }

    /**
     * Converts the stored "hh:mm AM/PM" text (Locale.US, whatever language is chosen) into
     * unpadded hour and minute strings. For example, "07:05 PM" becomes {"19","5"}. Returns an
     * empty array when the text cannot be parsed.
     */
    public String[] convert12HourTo24Hour(String timeNow) {
        // For example, "12:30 AM" gives {"0","30"} and "12:15 PM" gives {"12","15"}, because the
        // "H" pattern runs from 0 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat stf = new SimpleDateFormat("H",Locale.US);
        SimpleDateFormat smf = new SimpleDateFormat("m",Locale.US);
        try {
            Date date = sdf.parse(timeNow);
            if (date != null) {
                return new String[]{stf.format(date), smf.format(date)};
            }
        } catch (ParseException e) {
            // A ParseException falls through to the empty array, which the onCreate loop skips
            // with its length check.
            e.printStackTrace();
        }
        return new String[0];
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // The first press only arms singleBack; a second press within 3 seconds asks for
        // confirmation. "Yes" runs the default back handling and then finishAffinity, closing this
        // activity and those below it in the task. "No" dismisses the dialog and leaves singleBack
        // set until the timer clears it.
        if(singleBack){
            new AlertDialog.Builder(BaaniChapter_Activity.this).setMessage("Are you sure you want to exit?")
                    .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            BaaniChapter_Activity.super.onBackPressed();
                            finishAffinity();
                        }
                    }).setNegativeButton("No", null).show();
        }else{
            singleBack=true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    singleBack=false;
                }
            },3000);
        }
    }
}
