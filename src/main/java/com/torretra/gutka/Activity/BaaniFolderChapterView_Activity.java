/*
 * Lists the texts of one folder chosen on the main list, using the index range, language and title
 * from the launching intent. onCreate reads the display settings and asks DbHelper for rows
 * between the "Index" and "UpperIndex" extras in the given language. It then binds those rows to
 * the shared list adapter. A tap opens BaaniView_Activity and the settings icon opens
 * Settings_Activity; each forwards the same folder extras with folderClick true and then finishes
 * this screen. Back, by key or by arrow, starts BaaniChapter_Activity again.
 */
package com.torretra.gutka.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torretra.gutka.Adapter.BaaniList_Adapter;
import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Holder.Baani_Holder;
import com.torretra.gutka.R;

import java.util.ArrayList;

public class BaaniFolderChapterView_Activity extends AppCompatActivity {
    ListView listView;
    ImageView backImageButton,settingIcon;
    TextView titleTv;
    DbHelper dbHelper;
    ArrayList<Baani_Holder> arrayList=new ArrayList<>();
    /**
     * Copied from the intent in onCreate and forwarded unchanged; each stays null when its extra
     * is missing.
     */
    String upperIndex,lowerIndex,title,language;
    boolean englishTransliterationBool,hindiTransliterationBool,shahmukhiTransliterationBool,internationalTransliterationBool,transliterationBool,keepScreenAwakeBool;
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences=getSharedPreferences("Settings", Context.MODE_PRIVATE);
        boolean statusBar= sharedPreferences.getBoolean("statusBar",false);
        // The feature request must come before setContentView below, or Android throws an
        // AndroidRuntimeException.
        if (statusBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_baani_folder_chapter_view);
        englishTransliterationBool=sharedPreferences.getBoolean("englishTransliterationBool",true);
        hindiTransliterationBool=sharedPreferences.getBoolean("hindiTransliterationBool",false);
        shahmukhiTransliterationBool=sharedPreferences.getBoolean("shahmukhiTransliterationBool",false);
        internationalTransliterationBool=sharedPreferences.getBoolean("internationalTransliterationBool",false);
        // The language comes from the caller rather than from the transliteration flags read
        // above, so the rows use the language the caller chose.
        language=getIntent().getStringExtra("Language");
        transliterationBool=sharedPreferences.getBoolean("transliterationBool",false);
        lowerIndex=getIntent().getStringExtra("Index");
        upperIndex=getIntent().getStringExtra("UpperIndex");
        title=getIntent().getStringExtra("Title");
        keepScreenAwakeBool= sharedPreferences.getBoolean("keepScreenAwake",false);
        if(keepScreenAwakeBool){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        backImageButton=findViewById(R.id.backImageBtn);
        settingIcon=findViewById(R.id.settings);
        titleTv=findViewById(R.id.titleTvMain);
        listView=findViewById(R.id.listViewChapter);

        dbHelper=new DbHelper(this);
        InitAdsAndShow();

        titleTv.setText(title);
        // The bounds are passed as the strings received, for example "39" and "53" for the first
        // folder on the main list.
        arrayList=dbHelper.getBaaniByFolderIndex(language,lowerIndex,upperIndex);
        BaaniList_Adapter adapter=new BaaniList_Adapter(BaaniFolderChapterView_Activity.this, R.layout.bani_chapter_custom_list,arrayList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Each tap sends the row's id and text together with the folder's index range,
                    // language, title and folderClick true, then finishes, so this screen is not
                    // left under the reader. "Chapter" holds the transliteration when
                    // transliterationBool is set, and the Gurmukhi text otherwise.
                    Baani_Holder holder=(Baani_Holder) adapterView.getAdapter().getItem(i);
                    Intent intent=new Intent(BaaniFolderChapterView_Activity.this,BaaniView_Activity.class);
                    intent.putExtra("ID",holder.getID());
                    if(transliterationBool){
                        intent.putExtra("Chapter",holder.getTransliterations());
                    }else{
                        intent.putExtra("Chapter",holder.getGurumukhiUni());
                    }
                    intent.putExtra("Index",lowerIndex);
                    intent.putExtra("UpperIndex",upperIndex);
                    intent.putExtra("Language",language);
                    intent.putExtra("Title",title);
                    intent.putExtra("folderClick",true);
                    startActivity(intent);
                    finish();
            }
            });

        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new main list, because that screen finished itself when it opened this
                // folder.
                Intent intent=new Intent(BaaniFolderChapterView_Activity.this,BaaniChapter_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same folder extras as a row tap, without the row fields.
                Intent intent=new Intent(BaaniFolderChapterView_Activity.this,Settings_Activity.class);
                intent.putExtra("Index",lowerIndex);
                intent.putExtra("UpperIndex",upperIndex);
                intent.putExtra("Language",language);
                intent.putExtra("Title",title);
                intent.putExtra("folderClick",true);
                startActivity(intent);
                finish();
            }
        });

    }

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

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the main list is then started again,
        // since it is no longer on the back stack.
        super.onBackPressed();
        Intent intent=new Intent(BaaniFolderChapterView_Activity.this,BaaniChapter_Activity.class);
        startActivity(intent);
        finish();
    }
}
