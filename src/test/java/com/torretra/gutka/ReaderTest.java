/*
 * Robolectric tests of the folder list and the reader. They check the extras each tap passes on,
 * and how reader rows show Gurmukhi, transliteration, translations, size and vishraam marks from
 * the saved flags. They also cover paragraph mode, auto scroll, and the back and settings buttons.
 * Screens are reached by tapping through from the launcher, so the intents checked are the ones
 * the app builds. The auto scroll test both sleeps and idles the main looper, giving its timer
 * real time to post ticks and then running them.
 */
package com.torretra.gutka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretra.gutka.Activity.BaaniChapter_Activity;
import com.torretra.gutka.Activity.BaaniFolderChapterView_Activity;
import com.torretra.gutka.Activity.BaaniView_Activity;
import com.torretra.gutka.Activity.Settings_Activity;
import com.torretra.gutka.Adapter.BaaniView_AdapterParagraphRecycler;
import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Holder.BaaniParagraph_Holder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Works like the chapter list helper but takes the list id, because the folder screen uses
     * listViewChapter as well.
     */
    private static Intent tap(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launcher, then the folder row and the baani the user taps, then the reader. */
    private static BaaniView_Activity openReader(int folderRow, int baani) {
        BaaniFolderChapterView_Activity folder = Launcher.start(tap(Launcher.launcher(), R.id.listViewChapter, folderRow));
        return Launcher.start(tap(folder, R.id.listViewChapter, baani));
    }

    /** One row, bound to each position in turn, as a recycled row is. */
    private static View item(BaaniView_Activity reader, int... positions) {
        RecyclerView list = reader.findViewById(R.id.baniRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void folderListShowsItsRangeAndNavigates() {
        // Row 36 is the folder with Index 54 and UpperIndex 78, and its list holds three baanis.
        BaaniFolderChapterView_Activity folder = Launcher.start(tap(Launcher.launcher(), R.id.listViewChapter, 36));
        assertEquals("ਭਗਤ ਬਾਣੀ", ((TextView) folder.findViewById(R.id.titleTvMain)).getText().toString());
        ListView list = folder.findViewById(R.id.listViewChapter);
        assertEquals(3, list.getAdapter().getCount());

        Intent reader = tap(folder, R.id.listViewChapter, 1);
        assertEquals(BaaniView_Activity.class.getName(), reader.getComponent().getClassName());
        // The ID is the folder's Index plus the tapped position: 54 + 1 = 55.
        assertEquals("55", reader.getStringExtra("ID"));
        assertEquals("54", reader.getStringExtra("Index"));
        assertEquals("78", reader.getStringExtra("UpperIndex"));
        assertEquals("ਭਗਤ ਬਾਣੀ", reader.getStringExtra("Title"));
        // folderClick together with Index, UpperIndex and Title lets the reader lead back to this
        // folder, as readerButtonsAndBackNavigate checks.
        assertTrue(reader.getBooleanExtra("folderClick", false));

        folder = Launcher.start(tap(Launcher.launcher(), R.id.listViewChapter, 36));
        folder.findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(folder).getNextStartedActivity();
        assertEquals(Settings_Activity.class.getName(), settings.getComponent().getClassName());
        assertEquals("54", settings.getStringExtra("Index"));
        assertTrue(settings.getBooleanExtra("folderClick", false));

        folder = Launcher.start(tap(Launcher.launcher(), R.id.listViewChapter, 36));
        // The back button starts the chapter list and finishes the folder screen.
        folder.findViewById(R.id.backImageBtn).performClick();
        assertEquals(BaaniChapter_Activity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folder.isFinishing());
    }

    @Test
    public void readerShowsEveryLineWithTheChosenOptions() {
        // Large size, Hindi transliteration, and English and Spanish translations are on; the
        // Punjabi translation stays off, so its view is hidden.
        Launcher.settings("transliterationBool", true, "englishTranslationBool", true, "spanishTranslationBool", true,
                "smallBool", false, "largeBool", true, "englishTransliterationBool", false, "hindiTransliterationBool", true);
        BaaniView_Activity reader = Launcher.start(tap(Launcher.launcher(), R.id.listViewChapter, 0));
        assertEquals("जपुजी साहिब", ((TextView) reader.findViewById(R.id.title_chapter)).getText().toString());
        RecyclerView list = reader.findViewById(R.id.baniRecyclerView);
        assertEquals(6, list.getAdapter().getItemCount());

        View line = item(reader, 2);
        assertEquals("ਆਦਿ ਸਚੁ ਜੁਗਾਦਿ ਸਚੁ ॥", text(line, R.id.Punjabi));
        assertEquals("आदि सचु जुगादि सचु ॥", text(line, R.id.transliteration));
        assertEquals(View.VISIBLE, line.findViewById(R.id.english).getVisibility());
        assertEquals("True In The Primal Beginning. True Throughout The Ages.", text(line, R.id.english));
        assertEquals(View.GONE, line.findViewById(R.id.punjabiTrans).getVisibility());
        assertEquals(View.VISIBLE, line.findViewById(R.id.spanish).getVisibility());
        assertEquals(25f, ((TextView) line.findViewById(R.id.Punjabi)).getTextSize(), 0.01f);
        assertTrue(((TextView) line.findViewById(R.id.Punjabi)).getTypeface() != null);
        // an empty translation stays hidden, also on a row recycled from a line that had one
        assertEquals(View.GONE, item(reader, 1).findViewById(R.id.spanish).getVisibility());
        assertEquals(View.GONE, item(reader, 2, 1).findViewById(R.id.spanish).getVisibility());

        // No restart follows: the changed flag shows on the next bind of the same reader's
        // adapter.
        Launcher.settings("transliterationBool", false);
        assertEquals(View.GONE, item(reader, 2).findViewById(R.id.transliteration).getVisibility());
    }

    @Test
    public void vishraamsMarkTheWordsOfTheChosenSourceAndLaarivaarJoinsThem() {
        String line = "ਸੋਚੈ ਸੋਚਿ ਨ ਹੋਵਈ ਜੇ ਸੋਚੀ ਲਖ ਵਾਰ ॥";
        String[] sources = {"baniDbBool", "IgurbaniBool", "Sttm2Bool"};
        String[] marked = {"ਸੋਚੈ", "ਸੋਚਿ", "ਜੇ"};
        for (int s = 0; s < sources.length; s++) {
            // s == 0, s == 1 and s == 2 make exactly one source true in each pass.
            Launcher.settings("showVishraamsBool", true, "baniDbBool", s == 0, "IgurbaniBool", s == 1, "Sttm2Bool", s == 2);
            DbHelper db = new DbHelper(Launcher.context());
            db.openDataBase();
            List<BaaniParagraph_Holder> lines = db.getBaani_Shabad("1");
            // Marks are stored as HTML font tags inside the Gurmukhi string, and the reader turns
            // them into spans.
            assertTrue(lines.get(4).getGurmukhiUni().contains("<font color='#FF0000'>" + marked[s] + "</font>"));
            // a line without vishraams keeps its text
            assertEquals("॥ ਜਪੁ ॥", lines.get(1).getGurmukhiUni());
        }
        Launcher.settings("showVishraamsBool", false);
        assertEquals(line, new DbHelper(Launcher.context()).getBaani_Shabad("1").get(4).getGurmukhiUni());

        // Sttm2Bool is still on from the last loop pass, so marked[2], ਜੇ, is the one red word;
        // Laarivaar removes the spaces between words.
        Launcher.settings("showVishraamsBool", true, "Laarivaar", true);
        BaaniView_Activity reader = Launcher.start(tap(Launcher.launcher(), R.id.listViewChapter, 0));
        Spanned shown = (Spanned) ((TextView) item(reader, 4).findViewById(R.id.Punjabi)).getText();
        assertEquals("ਸੋਚੈਸੋਚਿਨਹੋਵਈਜੇਸੋਚੀਲਖਵਾਰ॥", shown.toString());
        ForegroundColorSpan[] red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // The font tag becomes a single ForegroundColorSpan, and after the joining its range still
        // covers exactly the marked word.
        assertEquals(1, red.length);
        assertEquals("ਜੇ", shown.subSequence(shown.getSpanStart(red[0]), shown.getSpanEnd(red[0])).toString());
    }

    @Test
    public void paragraphModeShowsOneItemPerParagraph() {
        Launcher.settings("paragraphMode", true, "transliterationBool", true, "englishTranslationBool", true);
        // Row 35 is the folder with Index 39, and its first baani has two paragraphs.
        BaaniView_Activity reader = openReader(35, 0);
        RecyclerView list = reader.findViewById(R.id.baniRecyclerView);
        assertTrue(list.getAdapter() instanceof BaaniView_AdapterParagraphRecycler);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = item(reader, 1);
        // the lines of a paragraph are set apart by a space
        assertEquals("ਨਾਨਕ ਨਾਮੁ ਚੜ੍ਹਦੀ ਕਲਾ ॥ ਤੇਰੇ ਭਾਣੇ ਸਰਬੱਤ ਦਾ ਭਲਾ ॥", text(second, R.id.Punjabi));
        // The English translations of a paragraph's lines are joined with a space, the same way as
        // the Gurmukhi.
        assertEquals("O Nanak, through the Name comes rising spirits. By Your Will, may all be blessed.", text(second, R.id.english));
        assertEquals("naanak naamu charrhadee kalaa || tere bhaanne sarabat daa bhalaa ||", text(second, R.id.transliteration));

        Launcher.settings("showVishraamsBool", true, "Sttm2Bool", true);
        // The second argument picks one paragraph of chapter 38. "3802" yields a single joined
        // item in which each line keeps its own Sttm2Bool mark.
        List<BaaniParagraph_Holder> joined = new DbHelper(Launcher.context()).getBaani_Shabad_Paragraph("38", "3802");
        assertEquals(1, joined.size());
        assertEquals("ਸੰਗਿ ਅਲਾਪਹਿ <font color='#FF0000'>ਆਠਉ</font> ਨੰਦਨ ॥ ਪ੍ਰਥਮ ਰਾਗ ਭੈਰਉ <font color='#FF0000'>ਵੈ</font> ਕਰਹੀ ॥",
                joined.get(0).getGurmukhiUni());
    }

    @Test
    public void autoScrollPlaysPausesAndMovesTheToolbar() throws InterruptedException {
        Launcher.settings("autoScroll", true, "englishTranslationBool", true, "punjabiTranslationBool", true,
                "spanishTranslationBool", true, "smallBool", false, "extraLargeBool", true);
        // The controller is kept rather than using Launcher.start, so the test can later pause,
        // stop, restart and resume the reader.
        ActivityController<BaaniView_Activity> shown = Robolectric.buildActivity(BaaniView_Activity.class, tap(Launcher.launcher(), R.id.listViewChapter, 0)).setup();
        BaaniView_Activity reader = shown.get();
        // With autoScroll on, the speed controls are shown.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.spinnerLt).getVisibility());
        ImageView play = reader.findViewById(R.id.playImageBtn);
        RecyclerView list = reader.findViewById(R.id.baniRecyclerView);
        View toolbar = reader.findViewById(R.id.appBarLayout);

        play.performClick();
        // The icon switches to pause while scrolling runs.
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        Thread.sleep(100);
        // The sleep gives the timer time to fire, and idling runs the ticks it posted. Scrolling
        // down moves the list and hides the toolbar.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(list.computeVerticalScrollOffset() > 0);
        assertEquals(View.GONE, toolbar.getVisibility());
        play.performClick();
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Scrolling back up by 30 shows the toolbar again.
        list.scrollBy(0, -30);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // the seek bar restarts scrolling at the new speed; the next tap stops it
        ((SeekBar) reader.findViewById(R.id.seekbar)).setProgress(4);
        // The icon back at pause shows that changing the speed started scrolling again.
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // a tick the timer posted before the tap still runs
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The offset is read after the leftover tick ran, so any later movement would come from a
        // live timer.
        int stoppedAt = list.computeVerticalScrollOffset();
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(stoppedAt, list.computeVerticalScrollOffset());

        // scrolling holds while the screen is left, and goes on when it is back
        play.performClick();
        // Pausing and stopping the screen holds scrolling even though play was on.
        shown.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        stoppedAt = list.computeVerticalScrollOffset();
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(stoppedAt, list.computeVerticalScrollOffset());
        // Restarting and resuming the screen continues the scroll, so the offset grows past
        // stoppedAt.
        shown.restart().resume();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(list.computeVerticalScrollOffset() > stoppedAt);
    }

    @Test
    public void readerButtonsAndBackNavigate() {
        // Row 37 is the folder with Index 86, so its first baani has ID 86.
        BaaniView_Activity reader = openReader(37, 0);
        reader.findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(reader).getNextStartedActivity();
        assertEquals(Settings_Activity.class.getName(), settings.getComponent().getClassName());
        // The settings intent names its caller "BaniView" and carries ID 86 of the open baani.
        assertEquals("BaniView", settings.getStringExtra("Activity"));
        assertEquals("86", settings.getStringExtra("ID"));

        // Back from a reader opened inside a folder starts that folder with its Index and Title,
        // and finishes the reader.
        reader.onBackPressed();
        Intent back = shadowOf(reader).getNextStartedActivity();
        assertEquals(BaaniFolderChapterView_Activity.class.getName(), back.getComponent().getClassName());
        assertEquals("86", back.getStringExtra("Index"));
        assertEquals("੨੨ ਵਾਰਾ", back.getStringExtra("Title"));
        assertTrue(reader.isFinishing());

        // A reader opened straight from chapter list row 1 goes back to the chapter list instead.
        reader = Launcher.start(tap(Launcher.launcher(), R.id.listViewChapter, 1));
        reader.findViewById(R.id.backImageBtn).performClick();
        assertEquals(BaaniChapter_Activity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reader.isFinishing());
    }
}
