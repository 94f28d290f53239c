/*
 * Displays a policy page packaged in the app's assets inside a WebView. When the boolean
 * "statusBar" in the "Settings" preferences is true, it first drops the title bar and goes
 * fullscreen.
 */
package com.torretra.gutka.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torretra.gutka.R;

/**
 * Shows the privacy policy page that ships with the app in its assets.
 */
public class PrivacyPolicy extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        // The title feature and fullscreen flag are applied before setContentView, because
        // requestWindowFeature throws once content has been added.
        if (sharedPreferences.getBoolean("statusBar", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_privacy_policy);

        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
