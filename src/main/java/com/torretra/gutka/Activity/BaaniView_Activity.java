/*
 * Shows one baani, chosen by the "ID" extra, as a scrolling list with optional timer-driven
 * auto-scroll, plus links to settings and back to the chapter or folder list. onCreate reads the
 * display preferences, loads the paragraph rows from DbHelper and picks one of two adapters by the
 * "paragraphMode" setting. The play button and the seekbar drive startAutoScroll and
 * stopAutoScroll, which share the timer, the task and the play flag. The scroll listener stops
 * scrolling at the end of the list, and onStop and onStart pause and resume it. The folder extras
 * are kept only so the system back press can rebuild the folder screen.
 */
package com.torretra.gutka.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.torretra.gutka.Adapter.BaaniView_AdapterParagraphRecycler;
import com.torretra.gutka.Adapter.BaaniView_AdapterRecycler;
import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Holder.BaaniParagraph_Holder;
import com.torretra.gutka.Holder.BaaniShabad_ViewHolder;
import com.torretra.gutka.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BaaniView_Activity extends AppCompatActivity {
    DbHelper dbHelper;
    /**
     * Rows from getBaani_ShabadParagraphId for the current ID; onCreate replaces this list, and
     * both adapters receive the same one.
     */
    ArrayList<BaaniShabad_ViewHolder> arrayList = new ArrayList<>();
    TextView title;
    ImageView backImageBtn;
    String ID;
    /**
     * Both are non-null only while auto-scroll runs; stopAutoScroll clears them, and the scroll
     * listener tests autoScrollTask to tell whether scrolling is active.
     */
    private Timer autoScrollTimer;
    private TimerTask autoScrollTask;
    private Handler handler;
    /**
     * Advanced modulo the adapter's item count on each tick, while the scrolling itself moves by
     * pixels.
     */
    private int currentPosition = 0;

    //RecyclerView Adapter
    BaaniView_AdapterRecycler adapter_recycler;

    //RecyclerView declare
    RecyclerView recyclerView;
    /**
     * Loaded only when paragraphMode is off, and null otherwise.
     */
    ArrayList<BaaniParagraph_Holder> paragraph_holder;

    //RecyclerView Adapter
    BaaniView_AdapterParagraphRecycler adapter_paragraph_recycler;

    ImageView playImageBtn, settings;
    /**
     * True means auto-scroll is stopped and the button shows the play icon; false means it runs,
     * and onStart relies on it to resume.
     */
    boolean play = true;
    SeekBar seekBar;
    /**
     * Slider step that sets both the tick delay and the pixels per tick in startAutoScroll; the
     * default 2 gives 40 px every 1000 ms until the slider moves.
     */
    int seekbarProgress = 2;

    LinearLayout spinnerLt;
    ListView listView;

    AppBarLayout toolbar;

    String titleSt;

    /**
     * Copied from the launching intent and handed back unchanged when returning to
     * BaaniFolderChapterView_Activity.
     */
    String language, lowerIndex, upperIndex, titleFolderActivity;
    boolean folderClick;

    boolean keepScreenAwakeBool;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);

        boolean hideStatusBarBool = sharedPreferences.getBoolean("statusBar", false);
        if (hideStatusBarBool) {
            // requestWindowFeature has to be called before setContentView, so the full-screen
            // check runs first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_baani_view);

        seekBar = findViewById(R.id.seekbar);

        recyclerView = findViewById(R.id.baniRecyclerView);

        toolbar = findViewById(R.id.appBarLayout);
        // The toolbar starts shown; onScrolled below hides it on downward scrolling.
        toolbar.setVisibility(View.VISIBLE);
        backImageBtn = findViewById(R.id.backImageBtn);
        title = findViewById(R.id.title_chapter);
        settings = findViewById(R.id.settings);
        dbHelper = new DbHelper(this);
        ID = getIntent().getStringExtra("ID");
        titleSt = getIntent().getStringExtra("Chapter");
        title.setText(titleSt);
        playImageBtn = findViewById(R.id.playImageBtn);
        spinnerLt = findViewById(R.id.spinnerLt);

        language = getIntent().getStringExtra("Language");
        lowerIndex = getIntent().getStringExtra("Index");
        upperIndex = getIntent().getStringExtra("UpperIndex");
        titleFolderActivity = getIntent().getStringExtra("Title");
        folderClick = getIntent().getBooleanExtra("folderClick", false);

        // The paragraph-id rows are loaded before the adapter is chosen, since both modes need
        // them.
        arrayList = dbHelper.getBaani_ShabadParagraphId(ID);

        keepScreenAwakeBool = sharedPreferences.getBoolean("keepScreenAwake", false);
        if (keepScreenAwakeBool) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        InitAdsAndShow();

        // Paragraph mode gets only the paragraph-id rows; the other mode also gets the shabad rows
        // from getBaani_Shabad for the same ID.
        if (sharedPreferences.getBoolean("paragraphMode", false)) {
            adapter_paragraph_recycler = new BaaniView_AdapterParagraphRecycler(arrayList, ID, this);
            recyclerView.setAdapter(adapter_paragraph_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(BaaniView_Activity.this));
        } else {
            paragraph_holder = dbHelper.getBaani_Shabad(ID);
            //RecyclerView Initialize and Setup
            adapter_recycler = new BaaniView_AdapterRecycler(arrayList, ID, this, paragraph_holder);
            recyclerView.setAdapter(adapter_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(BaaniView_Activity.this));
        }


        // Seekbar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any slider change restarts scrolling at once, even while paused, and shows the
                // pause icon, so the next button tap stops it.
                seekbarProgress = i;
                playImageBtn.setImageResource(R.drawable.pause);
                play = false;
                startAutoScroll();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // This manager replaces the one set in either branch above, and the scroll listener casts
        // this same object to LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A one-element array lets the anonymous listener store the latest scroll state for
        // onScrolled to read.
        final int[] state = new int[1];

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state[0] = newState;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount() - 1; // Index is zero-based, so subtract 1

                // When the last visible item is reached, auto-scroll stops and the button shows
                // play again.
                if (lastVisibleItemPosition == itemCount) {
                    // Testing autoScrollTask means a manual scroll to the end leaves the button
                    // alone when auto-scroll isn't running.
                    if (autoScrollTask != null) {
                        stopAutoScroll();
                        playImageBtn.setImageResource(R.drawable.play);
                        play = true;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // In the idle and settling states, a timer-driven
                // smoothScrollBy or a fling hides the toolbar. Only an upward move of more than 10
                // px shows it again, which keeps small jitters from toggling it.
                if ((dy > 0) && (state[0] == RecyclerView.SCROLL_STATE_IDLE || state[0] == RecyclerView.SCROLL_STATE_SETTLING)) {
                    toolbar.setVisibility(View.GONE);
                } else if (dy < -10) {
                    toolbar.setVisibility(View.VISIBLE);
                }

            }
        });


        // With the autoScroll setting on, the spinnerLt layout is shown and the button starts with
        // the play icon; otherwise the layout is hidden.
        if (sharedPreferences.getBoolean("autoScroll", false)) {
            playImageBtn.setImageResource(R.drawable.play);
            spinnerLt.setVisibility(View.VISIBLE);
        } else {
            spinnerLt.setVisibility(View.GONE);
        }

        //Auto_Scroll
        playImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips play and the icon together, so the icon shows which action the
                // next tap takes.
                if (play) {
                    playImageBtn.setImageResource(R.drawable.pause);
                    play = false;
                    // Start auto-scrolling
                    startAutoScroll();
                } else {
                    playImageBtn.setImageResource(R.drawable.play);
                    play = true;
                    // Stop auto-scrolling
                    stopAutoScroll();
                }
            }
        });


        //Settings
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaaniView_Activity.this, Settings_Activity.class);
                // "BaniView" tells Settings_Activity to reopen this screen with the same ID and
                // Chapter extras; the folder extras are not passed, so the reopened screen has
                // folderClick false.
                intent.putExtra("Activity", "BaniView");
                intent.putExtra("ID", ID);
                intent.putExtra("Chapter", titleSt);
                overridePendingTransition(0, 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        backImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back button goes to the chapter list even when this screen was
                // opened from a folder; only the system back press uses folderClick.
                finish();
                overridePendingTransition(0, 0);
                startActivity(new Intent(BaaniView_Activity.this, BaaniChapter_Activity.class));
                overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * Starts the Mobile Ads SDK with an empty completion callback and loads one banner request
     * into adView; it must run after setContentView because it looks the view up.
     */
    public void InitAdsAndShow() {

        MobileAds.initialize(BaaniView_Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Builds a fresh timer on each call, so a new speed applies at once. The delay drops by 250 ms
     * per step, from 1500 ms at step 0 to 250 ms at step 5 or more. Each tick scrolls
     * seekbarProgress * 20 px, so step 3 gives 60 px every 750 ms. The first tick comes after 1
     * ms.
     */
    private void startAutoScroll() {
        // Stop any previous auto-scrolling
        if (autoScrollTimer != null) {
            // Cancelling the old timer ends its pending ticks, so only one timer scrolls the list.
            autoScrollTimer.cancel();
        }

        int delay;

        if (seekbarProgress == 0) {
            delay = 1500;
        } else if (seekbarProgress == 1) {
            delay = 1250;
        } else if (seekbarProgress == 2) {
            delay = 1000;
        } else if (seekbarProgress == 3) {
            delay = 750;
        } else if (seekbarProgress == 4) {
            delay = 500;
        } else {
            delay = 250;
        }

        // Create a new timer to auto-scroll the RecyclerView
        autoScrollTimer = new Timer();
        // Timer runs its task on a background thread, so each tick posts to this main-thread
        // handler before touching the RecyclerView.
        handler = new Handler(Looper.getMainLooper());
        autoScrollTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scroll to the next item in the RecyclerView
                        currentPosition = (currentPosition + 1) % recyclerView.getAdapter().getItemCount();
                        recyclerView.smoothScrollBy(0, seekbarProgress * 20); // Scroll distance grows with the seekbar speed
                    }
                });
            }
        };

        // Schedule the timer to run the task every "delay" milliseconds
        autoScrollTimer.schedule(autoScrollTask, 1, delay);
    }

    /**
     * Does nothing when auto-scroll isn't running, because both fields are then null; clearing
     * them is what the end-of-list check in the scroll listener relies on.
     */
    private void stopAutoScroll() {
        // Stop auto-scrolling
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }

        if (autoScrollTask != null) {
            autoScrollTask.cancel();
            autoScrollTask = null;
        }
    }

    // Auto-scroll stops while this screen is not shown, and goes on when it is shown again.
    @Override
    protected void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // play is false when the user left scrolling on, so it resumes at the current
        // seekbarProgress.
        if (!play) {
            startAutoScroll();
        }
    }

    /**
     * When folderClick was set, the system back opens the folder screen, rebuilt from the saved
     * extras; otherwise it opens the chapter list. Either way this screen is finished afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (folderClick) {
            Intent intent = new Intent(BaaniView_Activity.this, BaaniFolderChapterView_Activity.class);
            intent.putExtra("Index", lowerIndex);
            intent.putExtra("UpperIndex", upperIndex);
            intent.putExtra("Language", language);
            intent.putExtra("Title", titleFolderActivity);
            overridePendingTransition(0, 0);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(0, 0);
            startActivity(new Intent(BaaniView_Activity.this, BaaniChapter_Activity.class));
            overridePendingTransition(0, 0);
        }
        finish();
    }
}
