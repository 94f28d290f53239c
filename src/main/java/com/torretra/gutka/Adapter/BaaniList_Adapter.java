/*
 * Renders the baani title list, building each row from a Baani_Holder and the "Settings"
 * preferences. Every getView call reads the chosen script and text size again, so preference
 * changes take effect the next time rows are drawn.
 */
package com.torretra.gutka.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretra.gutka.Holder.Baani_Holder;
import com.torretra.gutka.R;

import java.util.List;

public class BaaniList_Adapter extends ArrayAdapter {

    Context context;
    int resource;

    List<Baani_Holder> chapterHolders;


    public BaaniList_Adapter(@NonNull Context context, int resource, List<Baani_Holder> chapterHolders) {
        super(context, resource, chapterHolders);
        this.context = context;
        this.resource = resource;
        this.chapterHolders = chapterHolders;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates a new view and ignores convertView, so no visibility or size carries
        // over from another row.
        View view = LayoutInflater.from(context).inflate(resource, null , false);

        TextView titleTv = view.findViewById(R.id.titleTv);
        ImageView nextIv = view.findViewById(R.id.next);
        ImageView folderIv = view.findViewById(R.id.folder);

        Baani_Holder holder = chapterHolders.get(position);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Settings", Context.MODE_PRIVATE);

        boolean extraSmallBool = sharedPreferences.getBoolean("extraSmallBool", false);
        boolean smallBool = sharedPreferences.getBoolean("smallBool",false);
        boolean mediumBool = sharedPreferences.getBoolean("mediumBool", true);
        boolean largeBool = sharedPreferences.getBoolean("largeBool", false);
        boolean extraLargeBool = sharedPreferences.getBoolean("extraLargeBool", false);

        boolean transliterationBool = sharedPreferences.getBoolean("transliterationBool" , false);

        // With transliteration enabled the title shows the transliterated text; otherwise it shows
        // the Gurmukhi Unicode text.
        if(transliterationBool){
            titleTv.setText(holder.getTransliterations());
        }else{
            titleTv.setText(holder.getGurumukhiUni());
        }

        // Only positions 35 through 38 show the next and folder icons; every other row keeps the
        // layout's own visibility for them.
        if(position > 34 && position < 39) {
            nextIv.setVisibility(View.VISIBLE);
            folderIv.setVisibility(View.VISIBLE);
        }

        // The first true flag wins. With no saved choice mediumBool defaults to true, which gives
        // 20 sp. If every flag is false, the layout's text size stays.
        if (extraSmallBool) {
            titleTv.setTextSize(16);
        } else if (smallBool) {
            titleTv.setTextSize(18);
        } else if (mediumBool) {
            titleTv.setTextSize(20);
        } else if (largeBool) {
            titleTv.setTextSize(23);
        } else if (extraLargeBool) {
            titleTv.setTextSize(25);
        }


        return view;
    }
}
