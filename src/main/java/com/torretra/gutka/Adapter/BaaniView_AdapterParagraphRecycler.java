/*
 * Binds one row per BaaniShabad_ViewHolder item in a RecyclerView of a baani's paragraphs.
 * onBindViewHolder asks DbHelper for the paragraph matching BaaniID and the item's paragraph. It
 * takes the first returned row and fills the Gurmukhi, transliteration and translation views from
 * it. Every bind reads the "Settings" preferences into the adapter's fields again. Font, laarivaar
 * spacing, transliteration script, visible translations and text size therefore follow the latest
 * saved choices, with applyFont and checkTextContainNull as helpers during binding.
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

public class BaaniView_AdapterParagraphRecycler extends RecyclerView.Adapter<BaaniView_AdapterParagraphRecycler.ViewHolder> {

    Context context;
    int resource;

    List<BaaniShabad_ViewHolder> chapterHolders;
    /**
     * Replaced on each bind with the rows returned for the current position; only its first
     * element is read.
     */
    ArrayList<BaaniParagraph_Holder> paragraph_holder = new ArrayList<>();

    SharedPreferences sharedPreferences;

    String BaaniID;

    //DbHelper
    DbHelper dbHelper;

    //BaaniBool
    boolean anmolLipiFontBool , akharFontBool , akharHeavyFontBool , akharThickFontBool , laarivaarBool;
    /**
     * These flags are overwritten from preferences at the start of every bind, so they hold the
     * values read by the most recent bind.
     */
    boolean englishTransliterationBool , hindiTransliterationBool , shahmukhiTransliterationBool , internationalTransliterationBool;
    boolean englishTranslationBool , punjabiTranslationBool , SpanishTranslationBool;
    boolean transliterationBool;

    public BaaniView_AdapterParagraphRecycler(List<BaaniShabad_ViewHolder> chapterHolders, String BaaniID, Context context) {
        this.chapterHolders = chapterHolders;
        this.BaaniID = BaaniID;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baani_shabad_view_custom_layout, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A new DbHelper and preferences handle are created on every bind, so each row that
        // scrolls into view runs its own database query.
        dbHelper = new DbHelper(context);
        sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

        BaaniShabad_ViewHolder holderAdapter = chapterHolders.get(position);

        // The get(0) calls below require this query to return at least one row for the BaaniID and
        // paragraph; an empty result throws IndexOutOfBoundsException.
        paragraph_holder = dbHelper.getBaani_Shabad_Paragraph(BaaniID , holderAdapter.getParagraph());

        anmolLipiFontBool = sharedPreferences.getBoolean("anmolLipiFontBool", false);
        akharFontBool = sharedPreferences.getBoolean("akharFontBool", true);
        akharHeavyFontBool = sharedPreferences.getBoolean("akharHeavyFontBool", false);
        akharThickFontBool = sharedPreferences.getBoolean("akharThickFontBool", false);
        laarivaarBool = sharedPreferences.getBoolean("Laarivaar", false);

        englishTransliterationBool = sharedPreferences.getBoolean("englishTransliterationBool", true);
        hindiTransliterationBool = sharedPreferences.getBoolean("hindiTransliterationBool", false);
        shahmukhiTransliterationBool = sharedPreferences.getBoolean("shahmukhiTransliterationBool", false);
        internationalTransliterationBool = sharedPreferences.getBoolean("internationalTransliterationBool", false);

        englishTranslationBool = sharedPreferences.getBoolean("englishTranslationBool", false);
        punjabiTranslationBool = sharedPreferences.getBoolean("punjabiTranslationBool", false);
        SpanishTranslationBool = sharedPreferences.getBoolean("spanishTranslationBool", false);

        transliterationBool = sharedPreferences.getBoolean("transliterationBool", false);

        // Translation texts are always set; the visibility block below decides which of them are
        // shown.
        holder.englishTv.setText(paragraph_holder.get(0).getEnglish_Trans());
        holder.punjabiTransTv.setText(paragraph_holder.get(0).getPunjabi_Trans());
        holder.spanishTransTv.setText(paragraph_holder.get(0).getSpanish_Trans());

        // Each translation is shown only when its setting is on and the text passes
        // checkTextContainNull. A recycled holder may have shown one before, so all are hidden
        // first.
        holder.englishTv.setVisibility(View.GONE);
        holder.punjabiTransTv.setVisibility(View.GONE);
        holder.spanishTransTv.setVisibility(View.GONE);
        if (englishTranslationBool && checkTextContainNull(paragraph_holder.get(0).getEnglish_Trans())) {
            holder.englishTv.setVisibility(View.VISIBLE);
        }
        if (punjabiTranslationBool && checkTextContainNull(paragraph_holder.get(0).getPunjabi_Trans())) {
            holder.punjabiTransTv.setVisibility(View.VISIBLE);
        }
        if (SpanishTranslationBool && checkTextContainNull(paragraph_holder.get(0).getSpanish_Trans())) {
            holder.spanishTransTv.setVisibility(View.VISIBLE);
        }

        // Only the first true flag applies, and the chosen typeface goes to both the Gurmukhi line
        // and the Punjabi translation. akharFontBool defaults to true, so with no saved choice
        // R.font.gurbani_akhar is used. If every flag is false, the layout's typeface stays.
        if (anmolLipiFontBool) {
            applyFont(holder.punjabiTv, R.font.anmol_lipi,holder.punjabiTransTv);
        } else if (akharFontBool) {
            applyFont(holder.punjabiTv, R.font.gurbani_akhar, holder.punjabiTransTv);
        } else if (akharHeavyFontBool) {
            applyFont(holder.punjabiTv, R.font.gurbani_akhar_heavy,holder.punjabiTransTv);
        } else if (akharThickFontBool) {
            applyFont(holder.punjabiTv, R.font.gurbani_akhar_thick, holder.punjabiTransTv);
        }

        holder.punjabiTv.setText(Html.fromHtml(paragraph_holder.get(0).getGurmukhiUni()));
        if(laarivaarBool){
            // Laarivaar removes each whitespace run that is not followed by the word color in any
            // letter case. This joins the words but keeps the space before a color attribute in
            // the HTML markup, so "ab cd <font color=x>" becomes "abcd<font color=x>".
            holder.punjabiTv.setText(Html.fromHtml(paragraph_holder.get(0).getGurmukhiUni().replaceAll("(\\s+)(?!(?i)color(?-i))" , "")));
        }else{
            holder.punjabiTv.setText(Html.fromHtml(paragraph_holder.get(0).getGurmukhiUni()));
        }

        // The first enabled script is shown, and English is the default. When transliteration is
        // off, the view is hidden instead.
        if (transliterationBool) {
            if (englishTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(0).getEnglish_Translit());
            } else if (hindiTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(0).getHindi_Translit());
            } else if (shahmukhiTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(0).getShahmukhi_Translit());
            } else if (internationalTransliterationBool) {
                holder.transliterationTv.setText(paragraph_holder.get(0).getInternational_Translit());
            }
        } else {
            holder.transliterationTv.setVisibility(View.GONE);
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        boolean extraSmallBool = sharedPreferences.getBoolean("extraSmallBool", false);
        boolean smallBool = sharedPreferences.getBoolean("smallBool", true);
        boolean mediumBool = sharedPreferences.getBoolean("mediumBool", false);
        boolean largeBool = sharedPreferences.getBoolean("largeBool", false);
        boolean extraLargeBool = sharedPreferences.getBoolean("extraLargeBool", false);

        // Sizes are in sp and the first true flag wins; smallBool defaults to true here, giving 18
        // when nothing is saved. spanishTransTv and punjabiTransTv are not resized and keep their
        // layout size.
        if (extraSmallBool) {
            holder.punjabiTv.setTextSize(16);
            holder.transliterationTv.setTextSize(16);
            holder.englishTv.setTextSize(16);
        } else if (smallBool) {
            holder.punjabiTv.setTextSize(18);
            holder.transliterationTv.setTextSize(18);
            holder.englishTv.setTextSize(18);
        } else if (mediumBool) {
            holder.punjabiTv.setTextSize(20);
            holder.transliterationTv.setTextSize(20);
            holder.englishTv.setTextSize(20);
        } else if (largeBool) {
            holder.punjabiTv.setTextSize(23);
            holder.transliterationTv.setTextSize(23);
            holder.englishTv.setTextSize(23);
        } else if (extraLargeBool) {
            holder.punjabiTv.setTextSize(25);
            holder.transliterationTv.setTextSize(25);
            holder.englishTv.setTextSize(25);
        }

    }

    @Override
    public int getItemCount() {
        // One row per shabad item; the paragraph text for a row is fetched only when that row is
        // bound.
        return chapterHolders.size();
    }

    /**
     * Caches the five text views of baani_shabad_view_custom_layout so that binding does not
     * repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView punjabiTv;
        TextView transliterationTv;
        TextView englishTv;
        TextView spanishTransTv;
        TextView punjabiTransTv;

        ViewHolder(View view){
            super(view);

            punjabiTv = view.findViewById(R.id.Punjabi);
            transliterationTv = view.findViewById(R.id.transliteration);
            englishTv = view.findViewById(R.id.english);
            spanishTransTv = view.findViewById(R.id.spanish);
            punjabiTransTv = view.findViewById(R.id.punjabiTrans);
        }
    }

    /**
     * Loads the font resource through ResourcesCompat and sets the same typeface on both views.
     */
    private void applyFont(TextView punjabi, int font, TextView punjabiTrans) {
        Typeface typeface = ResourcesCompat.getFont(context, font);
        punjabi.setTypeface(typeface);
        punjabiTrans.setTypeface(typeface);
    }

    /**
     * Returns true only for text that is non-empty, not blank and free of the substring "null"
     * anywhere. So "null", "  " and "nullify" all return false, while "Truth" returns true. A null
     * argument throws NullPointerException at length().
     */
    public boolean checkTextContainNull(String text) {
        if (text.length() > 0 && !text.equals("null") && !text.isBlank() && !text.contains("null")) {
            return true;
        } else {
            return false;
        }
    }

}
