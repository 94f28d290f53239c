/*
 * Robolectric tests that reach the About and privacy policy screens the way a user does: chapter
 * list, then its settings icon, then a tap on a preference. The About test checks that the
 * developer card toggles on each tap, checks the page's text, and checks that back starts Settings
 * again. The privacy test checks the URL the WebView loaded, then opens the asset that URL names
 * and looks for expected text in it.
 */
package com.torretra.gutka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torretra.gutka.Activity.About_Activity;
import com.torretra.gutka.Activity.PrivacyPolicy;
import com.torretra.gutka.Activity.Settings_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AboutAndPrivacyTest {

    /** Settings as the chapter list opens them, then a tap on the preference with this key. */
    private static Intent fromSettings(String key) {
        Settings_Activity settings = Launcher.settingsFromChapterList();
        Launcher.fragment(settings).findPreference(key).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void aboutShowsItsTextAndTogglesTheDeveloperCard() {
        About_Activity about = Launcher.start(fromSettings("about"));
        View card = about.findViewById(R.id.devCardView);
        assertEquals(View.GONE, card.getVisibility());
        about.findViewById(R.id.devloperTv).performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        about.findViewById(R.id.devloperTv).performClick();
        assertEquals(View.GONE, card.getVisibility());
        // The layout root is the first child of the content frame, and its second child is
        // expected to be the TextView holding about1.
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about1), ((android.widget.TextView) page.getChildAt(1)).getText().toString());
        assertTrue(about.getString(R.string.about1).startsWith("Sundar Gutka"));

        about.onBackPressed();
        assertEquals(Settings_Activity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyShowsThePolicyPageThatShipsWithTheApp() throws Exception {
        PrivacyPolicy privacy = Launcher.start(fromSettings("privacy"));
        WebView web = privacy.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Cutting the asset prefix off the loaded URL gives the asset path, so the test fails if
        // the URL names a file the app does not package.
        try (InputStream page = privacy.getAssets().open(url.substring("file:///android_asset/".length()))) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("keeps your settings and your reminders"));
        }
    }
}
