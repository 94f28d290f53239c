/*
 * Binds each paragraph of a baani to a list row that shows the Gurmukhi text, an optional
 * transliteration and up to three translations. Each row's layout and its five text views are made
 * once per ViewHolder. On every bind, the display settings are read again from the "Settings"
 * preferences, then applied to the row. Font, transliteration script and text size each come from
 * a group of flags, where the first flag set in a fixed order wins.
 */
package com.torretra.gutka.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Holder.BaaniParagraph_Holder;
import com.torretra.gutka.Holder.BaaniShabad_ViewHolder;
import com.torretra.gutka.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item count and row content both come from paragraph_holder, indexed by adapter position, so that
 * list must not change without the adapter being notified.
 */
public class BaaniView_AdapterRecycler extends  RecyclerView.Adapter<BaaniView_AdapterRecycler.ViewHolder> {

    List<BaaniShabad_ViewHolder> chapterHolders;
   String BaaniID;
   SharedPreferences sharedPreferences;
   /**
    * Copies of the display settings, overwritten at the start of every onBindViewHolder, so a
    * change in settings shows on rows bound after it.
    */
   boolean anmolLipiFontBool,akharFontBool,akharHeavyFontBool,akharThickFontBool,laarivaarBool,SpanishTranslationBool,punjabiTranslationBool,transliterationBool
           ,englishTransliterationBool,hindiTransliterationBool,shahmukhiTransliterationBool,internationalTransliterationBool,
   englishTranslationBool,showVishraamBool;

   DbHelper dbHelper;
   Context context;
   int resource;
   /**
    * One entry per row; position n in the list is row n.
    */
   ArrayList<BaaniParagraph_Holder> paragraph_holder;

    public BaaniView_AdapterRecycler(List<BaaniShabad_ViewHolder> chapterHolders, String baaniID, Context context,ArrayList<BaaniParagraph_Holder> paragraph_holder) {
        this.chapterHolders = chapterHolders;
        this.BaaniID = baaniID;
        this.context = context;
        this.paragraph_holder = paragraph_holder;

    }

    @NonNull
    @Override
    public BaaniView_AdapterRecycler.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The parent is passed for layout parameters only (attachToRoot false), because
        // RecyclerView attaches the row itself.
        View listItem = layoutInflater.inflate(R.layout.baani_shabad_view_custom_layout, parent, false);
        return new BaaniView_AdapterRecycler.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull BaaniView_AdapterRecycler.ViewHolder holder, int position) {
        // Preferences are read here rather than in the constructor, so each bind uses the current
        // values. The defaults are the Gurbani Akhar font, English transliteration and small text.
        dbHelper = new DbHelper(context);

        sharedPreferences = context.getSharedPreferences("Settings",Context.MODE_PRIVATE);

        anmolLipiFontBool = sharedPreferences.getBoolean("anmolLipiFontBool", false);
        akharFontBool = sharedPreferences.getBoolean("akharFontBool", true);
        akharHeavyFontBool = sharedPreferences.getBoolean("akharHeavyFontBool", false);
        akharThickFontBool = sharedPreferences.getBoolean("akharThickFontBool", false);
        laarivaarBool = sharedPreferences.getBoolean("Laarivaar",false);
        englishTransliterationBool = sharedPreferences.getBoolean("englishTransliterationBool",true);
        hindiTransliterationBool = sharedPreferences.getBoolean("hindiTransliterationBool",false);
        shahmukhiTransliterationBool = sharedPreferences.getBoolean("shahmukhiTransliterationBool",false);
        internationalTransliterationBool = sharedPreferences.getBoolean("internationalTransliterationBool",false);

        englishTranslationBool = sharedPreferences.getBoolean("englishTranslationBool",false);
        punjabiTranslationBool = sharedPreferences.getBoolean("punjabiTranslationBool",false);
        SpanishTranslationBool = sharedPreferences.getBoolean("spanishTranslationBool",false);

        transliterationBool = sharedPreferences.getBoolean("transliterationBool",false);

        showVishraamBool = sharedPreferences.getBoolean("showVishraamsBool",false);

        // A recycled row may hold an earlier line's translations, so each bind hides them first and
        // shows only those that are switched on and not empty for this line.
        holder.englishTv.setVisibility(View.GONE);
        holder.punjabiTransTv.setVisibility(View.GONE);
        holder.spanishTransTv.setVisibility(View.GONE);

        //For English Translation
        if(englishTranslationBool){
            // A translation shows only if checkTextContainNull accepts it. For example, "null" or
            // "   " stay hidden, and so does any text that merely contains "null".
            if (checkTextContainNull(paragraph_holder.get(position).getEnglish_Trans())) {
                holder.englishTv.setVisibility(View.VISIBLE);
                holder.englishTv.setText(paragraph_holder.get(position).getEnglish_Trans());
            }
        }

        //For Punjabi Translation
        if(punjabiTranslationBool){
            if (checkTextContainNull(paragraph_holder.get(position).getPunjabi_Trans())) {
                holder.punjabiTransTv.setVisibility(View.VISIBLE);
                holder.punjabiTransTv.setText(paragraph_holder.get(position).getPunjabi_Trans());
            }
        }

        //For Spanish Translation
        if(SpanishTranslationBool){
            if (checkTextContainNull(paragraph_holder.get(position).getSpanish_Trans())) {
                holder.spanishTransTv.setVisibility(View.VISIBLE);
                holder.spanishTransTv.setText(paragraph_holder.get(position).getSpanish_Trans());
            }
        }

        //Fonts for Punjabi Text
        if (anmolLipiFontBool) {
            // Only the first set flag applies, in the order Anmol Lipi, Akhar, Akhar Heavy, Akhar
            // Thick. If none is set, the view keeps whatever typeface it already had from the
            // layout or from an earlier bind.
            applyFont(holder.punjabiTv, R.font.anmol_lipi , holder.punjabiTv);
        } else if (akharFontBool) {
            applyFont(holder.punjabiTv,R.font.gurbani_akhar,  holder.punjabiTv);
        } else if (akharHeavyFontBool) {

            applyFont(holder.punjabiTv,R.font.gurbani_akhar_heavy,  holder.punjabiTv);
        } else if ( akharThickFontBool) {
            applyFont(holder.punjabiTv,R.font.gurbani_akhar_thick,  holder.punjabiTv);
        }

        holder.punjabiTv.setText(Html.fromHtml(paragraph_holder.get(position).getGurmukhiUni()));
        if (laarivaarBool) {
            // Laarivaar joins the words by dropping every whitespace run that is not followed by
            // "color" (case-insensitive), so attributes inside font tags stay valid. For example,
            // "ab cd <font color=x>" becomes "abcd<font color=x>".
            holder.punjabiTv.setText(Html.fromHtml(paragraph_holder.get(position).getGurmukhiUni().replaceAll("(\\s+)(?!(?i)color(?-i))", "")));
        }
        else {
            holder.punjabiTv.setText(Html.fromHtml(paragraph_holder.get(position).getGurmukhiUni()));

        }

        if(transliterationBool) {
            // Only one script is shown, the first enabled in the order English, Hindi, Shahmukhi,
            // International. If none is enabled, the view keeps its previous text.
            if (englishTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(position).getEnglish_Translit());

            } else if (hindiTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(position).getHindi_Translit());

            } else if (shahmukhiTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(position).getShahmukhi_Translit());

            } else if (internationalTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(position).getInternational_Translit());
            }
        }
        else {
            holder.transliterationTv.setVisibility(View.GONE);
        }

        // The size flags are read here with their own defaults, so small (16) applies unless extra
        // small is set.
        boolean extraSmallBool = sharedPreferences.getBoolean("extraSmallBool",false);
        boolean smallBool = sharedPreferences.getBoolean("smallBool",true);
        boolean mediumBool = sharedPreferences.getBoolean("mediumBool",false);
        boolean largeBool = sharedPreferences.getBoolean("largeBool",false);
        boolean extraLargeBool = sharedPreferences.getBoolean("extraLargeBool",false);

        // The first true flag, checked from extra small up, sets one size for all five views. The
        // number is in scaled pixels, the unit of setTextSize(float).
        if(extraSmallBool){
            holder.punjabiTv.setTextSize(14);
            holder.transliterationTv.setTextSize(14);
            holder.englishTv.setTextSize(14);
            holder.spanishTransTv.setTextSize(14);
            holder.punjabiTransTv.setTextSize(14);
        }else if(smallBool){
            holder.punjabiTv.setTextSize(16);
            holder.transliterationTv.setTextSize(16);
            holder.englishTv.setTextSize(16);
            holder.spanishTransTv.setTextSize(16);
            holder.punjabiTransTv.setTextSize(16);
        }else if(mediumBool){
            holder.punjabiTv.setTextSize(20);
            holder.transliterationTv.setTextSize(20);
            holder.englishTv.setTextSize(20);
            holder.spanishTransTv.setTextSize(20);
            holder.punjabiTransTv.setTextSize(20);
        }else if(largeBool){
            holder.punjabiTv.setTextSize(25);
            holder.transliterationTv.setTextSize(25);
            holder.englishTv.setTextSize(25);
            holder.spanishTransTv.setTextSize(25);
            holder.punjabiTransTv.setTextSize(25);
        }else if(extraLargeBool){
            holder.punjabiTv.setTextSize(27);
            holder.transliterationTv.setTextSize(27);
            holder.englishTv.setTextSize(27);
            holder.spanishTransTv.setTextSize(27);
            holder.punjabiTransTv.setTextSize(27);
        }



    }

    @Override
    public int getItemCount() {
        // Counts paragraph_holder, the same list onBindViewHolder indexes.
        return paragraph_holder.size();
    }

    /**
     * Looks up the five text views once, so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView punjabiTv,englishTv,transliterationTv,spanishTransTv,punjabiTransTv;
        public ViewHolder(View view) {
            super(view);
            punjabiTv = view.findViewById(R.id.Punjabi);
            transliterationTv = view.findViewById(R.id.transliteration);
            englishTv = view.findViewById(R.id.english);
            spanishTransTv = view.findViewById(R.id.spanish);
            punjabiTransTv = view.findViewById(R.id.punjabiTrans);
        }
    }

    /**
     * Loads the font resource and sets it on both views; the callers pass the same view twice.
     */
    private void applyFont(TextView text,int fontID,TextView text2) {
        Typeface typeface = ResourcesCompat.getFont(context,fontID);

        text.setTypeface(typeface);
        text2.setTypeface(typeface);

    }

    /**
     * Returns true only for text that is non-empty, not blank and does not contain "null"
     * anywhere. str must not be null, because length() is called on it first.
     */
    public boolean checkTextContainNull(String str){
        return str.length() > 0 && !str.equals("null") && !str.isBlank() && !str.contains("null");
    }
}
