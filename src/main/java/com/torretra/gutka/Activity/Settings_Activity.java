/*
 * Hosts Settings_Fragment and sends the user back to the screen that opened it. onCreate applies
 * the full-screen and keep-awake preferences, loads a banner ad and saves the caller's extras. The
 * back button and the system back both go through startBackPressActivity, which picks its target
 * from the "Activity" extra, or else from the folderClick extras, and then finishes this screen.
 */
package com.torretra.gutka.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torretra.gutka.Fragments.Settings_Fragment;
import com.torretra.gutka.R;

public class Settings_Activity extends AppCompatActivity {

    ImageView backImageButton;

    /**
     * Holds the "Activity" extra from the launching intent, and startBackPressActivity checks it
     * for "BaniView" or "BaniChapter"; getStringExtra returns null when the extra is absent, which
     * replaces the empty default.
     */
    String Activity = "";
    boolean keepScreenAwakeBool;
    String language;
    /**
     * These are used only to rebuild the folder screen when folderClick is set.
     */
    String lowerIndex;
    String upperIndex;
    String titleFolderActivity;
    boolean folderClick;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);

        boolean hideStatusBarBool = sharedPreferences.getBoolean("statusBar", false);
        if (hideStatusBarBool) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_settings);

        MobileAds.initialize(Settings_Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // assigning ID of backImageButton
        // to the object
        backImageButton = findViewById(R.id.backImageBtn);


        Activity = getIntent().getStringExtra("Activity");

        language = getIntent().getStringExtra("Language");
        lowerIndex = getIntent().getStringExtra("Index");
        upperIndex = getIntent().getStringExtra("UpperIndex");
        titleFolderActivity = getIntent().getStringExtra("Title");
        folderClick = getIntent().getBooleanExtra("folderClick", false);

        keepScreenAwakeBool = sharedPreferences.getBoolean("keepScreenAwake", false);
        if (keepScreenAwakeBool) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // perform set on click listener event on backImageButton
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return to the screen that opened the settings
                startBackPressActivity();
            }
        });

        // Added whatever keepScreenAwake holds, so the screen stays on while settings are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Show the settings fragment inside the FrameLayout
        getSupportFragmentManager()
                // to start the fragment transaction
                .beginTransaction()
                .replace(R.id.idFrameLayout, new Settings_Fragment())
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startBackPressActivity();

    }

    /**
     * Checks the "Activity" tag first, and any other or missing tag falls back to folderClick. For
     * a return to the baani view, ID and Chapter are read from this screen's own intent, where
     * BaaniView_Activity put them.
     */
    public void startBackPressActivity() {
        if (Activity != null && Activity.equals("BaniView")) {
            // redirecting to BaaniView_Activity
            Intent intent = new Intent(Settings_Activity.this, BaaniView_Activity.class);
            intent.putExtra("ID", getIntent().getStringExtra("ID"));
            intent.putExtra("Chapter", getIntent().getStringExtra("Chapter"));
            overridePendingTransition(0, 0);
            startActivity(intent);
            overridePendingTransition(0, 0);

        } else if (Activity != null && Activity.equals("BaniChapter")) {
            // redirecting to BaaniChapter_Activity
            overridePendingTransition(0, 0);
            startActivity(new Intent(Settings_Activity.this, BaaniChapter_Activity.class));
            overridePendingTransition(0, 0);
        } else {

            if (folderClick) {
                // redirecting to BaaniFolderChapterView_Activity
                Intent intent = new Intent(Settings_Activity.this, BaaniFolderChapterView_Activity.class);
                intent.putExtra("Index", lowerIndex);
                intent.putExtra("UpperIndex", upperIndex);
                intent.putExtra("Language",language);
                intent.putExtra("Title", titleFolderActivity);
                overridePendingTransition(0, 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else {
                // redirecting to BaaniChapter_Activity
                overridePendingTransition(0, 0);
                startActivity(new Intent(Settings_Activity.this, BaaniChapter_Activity.class));
                overridePendingTransition(0, 0);
            }
        }
        // Runs on every path, so this screen ends each time it hands off to another one.
        finish();
    }
}
