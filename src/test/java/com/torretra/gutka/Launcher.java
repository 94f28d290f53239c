/*
 * Starts screens through Robolectric the way the system would: it resolves the manifest's
 * MAIN/LAUNCHER activity, or builds whatever activity an intent names. settings writes boolean
 * flags into the same "Settings" preferences the app reads. settingsFromChapterList and fragment
 * chain these to reach the settings screen and its preference fragment.
 */
package com.torretra.gutka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.torretra.gutka.Activity.Settings_Activity;
import com.torretra.gutka.Fragments.Settings_Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens the way Android does: the launcher activity of the manifest, or a started intent. */
final class Launcher {
    private Launcher() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Arguments alternate a String key and a Boolean value. An odd count throws
     * ArrayIndexOutOfBoundsException and a non-Boolean value throws ClassCastException. commit
     * writes synchronously, so the next screen started sees the values.
     */
    static void settings(Object... keysAndValues) {
        android.content.SharedPreferences.Editor editor = context().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
        }
        editor.commit();
    }

    static Activity launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        // Resolving the launcher intent through the package manager means tests follow whichever
        // activity the manifest marks as launcher.
        ResolveInfo info = context().getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(context(), info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component. The class is loaded by that name and cast
            // unchecked, so a wrong T only fails at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // setup drives the activity through create, start, post-create, resume and visible, so
            // its views are ready to click.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher, then its settings icon. */
    static Settings_Activity settingsFromChapterList() {
        Activity chapters = launcher();
        chapters.findViewById(R.id.settings).performClick();
        // The settings icon is expected to finish the chapter list, and the helper fails the test
        // if it does not.
        if (!chapters.isFinishing()) {
            throw new AssertionError("the chapter list stays open behind settings");
        }
        return start(shadowOf(chapters).getNextStartedActivity());
    }

    static Settings_Fragment fragment(Settings_Activity settings) {
        // Idling first lets a pending fragment transaction commit, so the fragment is in the
        // container when looked up.
        ShadowLooper.idleMainLooper();
        return (Settings_Fragment) settings.getSupportFragmentManager().findFragmentById(R.id.idFrameLayout);
    }
}
