/*
 * Holds one Gurmukhi entry as nine mutable strings: an id, a token, Gurmukhi text in two forms,
 * translations, two transliteration fields, English text and an update marker. The constructor
 * fills all nine in one step, and afterwards each value can be replaced on its own through its
 * setter. No value is derived from another or validated.
 */
package com.torretra.gutka.Holder;

public class Baani_Holder {

    /**
     * All nine fields share one declaration and are all strings; none has a default beyond what
     * the constructor receives.
     */
    private String ID, Token, Gurumukhi, GurumukhiUni, Translations, Transliterations, Transliteration, English, Updated;

    /**
     * The first parameter is the lowercase id, but it fills the uppercase ID field. The string
     * arguments are positional, so swapping any two of them compiles unnoticed.
     */
    public Baani_Holder(String id, String Token, String Gurumukhi, String GurumukhiUni, String Translations, String Transliterations, String Transliteration, String English, String Updated) {
        this.ID = id;
        this.Token = Token;
        this.Gurumukhi = Gurumukhi;
        this.GurumukhiUni = GurumukhiUni;
        this.Translations = Translations;
        this.Transliterations = Transliterations;
        this.Transliteration = Transliteration;
        this.English = English;
        this.Updated = Updated;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }


    /**
     * The field names use the Gurumukhi spelling, while BaaniShabad_ViewHolder uses Gurmukhi, so
     * mapping between the two classes must match the names by hand.
     */
    public String getGurumukhi() {
        return Gurumukhi;
    }

    public void setGurumukhi(String Gurumukhi) {
        this.Gurumukhi = Gurumukhi;
    }


    public String getGurumukhiUni() {
        return GurumukhiUni;
    }

    public void setGurumukhiUni(String GurumukhiUni) {
        this.GurumukhiUni = GurumukhiUni;
    }


    public String getTranslations() {
        return Translations;
    }

    public void setTranslations(String Translations) {
        this.Translations = Translations;
    }


    /**
     * Transliterations and Transliteration are separate fields with separate setters; updating one
     * does not touch the other.
     */
    public String getTransliterations() {
        return Transliterations;
    }

    public void setTransliterations(String Transliterations) {
        this.Transliterations = Transliterations;
    }


    public String getTransliteration() {
        return Transliteration;
    }

    public void setTransliteration(String Transliteration) {
        this.Transliteration = Transliteration;
    }


    public String getEnglish() {
        return English;
    }

    public void setEnglish(String English) {
        this.English = English;
    }


    /**
     * The update marker is returned as stored text; nothing here parses or compares it as a time.
     */
    public String getUpdated() {
        return Updated;
    }

    public void setUpdated(String Updated) {
        this.Updated = Updated;
    }



}
