/*
 * Shows an about screen that applies two saved display settings, loads a banner ad and lets the
 * user tap a text view to show or hide a details card. Both settings come from the private
 * "Settings" preferences: "statusBar" hides the title and makes the window fullscreen, and
 * "keepScreenAwake" keeps the screen on. Pressing back finishes this screen and starts
 * Settings_Activity.
 */
package com.torretra.gutka.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torretra.gutka.R;

public class About_Activity extends AppCompatActivity {

    boolean keepScreenAwakeBool;
    TextView devTv;
    CardView devCardView;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);

        // This check has to run before setContentView, because a window feature can't be requested
        // once content has been set.
        if (sharedPreferences.getBoolean("statusBar", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_about);

        // This call must come after setContentView, because it looks up the ad view in the
        // inflated layout.
        InitAdsAndShow();

        devTv = findViewById(R.id.devloperTv);
        devCardView = findViewById(R.id.devCardView);
        // The card starts hidden, and each tap on the text view switches it between VISIBLE and
        // GONE.
        devCardView.setVisibility(View.GONE);

        keepScreenAwakeBool = sharedPreferences.getBoolean("keepScreenAwake", false);
        if (keepScreenAwakeBool) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        devTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE also fails this check, so a tap from any hidden state shows the card.
                if (devCardView.getVisibility() != View.VISIBLE) {
                    devCardView.setVisibility(View.VISIBLE);
                } else {
                    devCardView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void InitAdsAndShow() {

        // The completion callback does nothing, and the ad request below is sent without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Settings_Activity is started with a new intent, so back
        // from this screen leads to settings.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(About_Activity.this, Settings_Activity.class);
        startActivity(intent);
    }
}
