/*
 * Carries one paragraph of Gurmukhi text with four transliterations, three translations and a
 * Vishraam string, all fixed when the object is built. Since there are only getters, one instance
 * can be handed to several readers and none of them can change what the others see.
 */
package com.torretra.gutka.Holder;

/**
 * All nine fields are final and no setters exist, so the values read back are always the ones
 * passed to the constructor.
 */
public class BaaniParagraph_Holder {
    private final String GurmukhiUni;
    private final String English_Translit;
    private final String Hindi_Translit;
    private final String Shahmukhi_Translit;
    private final String International_Translit;
    private final String English_Trans;
    private final String Punjabi_Trans;
    private final String Spanish_Trans;
    /**
     * Kept as a single raw string; this class never splits or interprets it.
     */
    private final String Vishraam;

    /**
     * The parameter names are longer than the field names they fill, such as
     * English_Transliteration into English_Translit. All nine parameters are strings, so the
     * argument order is the only thing that places each value in its field, and nulls are stored
     * as given.
     */
    public BaaniParagraph_Holder(String GurmukhiUni, String English_Transliteration, String Hindi_Transliteration, String Shahmukhi_Transliteration, String International_Transliteration, String English_Translation, String Punjabi_Translation, String Spanish_Translation, String Vishraam) {
        this.GurmukhiUni = GurmukhiUni;
        this.English_Translit = English_Transliteration;
        this.Hindi_Translit = Hindi_Transliteration;
        this.Shahmukhi_Translit = Shahmukhi_Transliteration;
        this.International_Translit = International_Transliteration;
        this.English_Trans = English_Translation;
        this.Punjabi_Trans = Punjabi_Translation;
        this.Spanish_Trans = Spanish_Translation;
        this.Vishraam = Vishraam;
    }

    public String getGurmukhiUni() {
        return this.GurmukhiUni;
    }

    public String getEnglish_Translit() {
        return this.English_Translit;
    }

    public String getHindi_Translit() {
        return Hindi_Translit;
    }

    public String getShahmukhi_Translit() {
        return Shahmukhi_Translit;
    }

    public String getInternational_Translit() {
        return International_Translit;
    }

    public String getEnglish_Trans() {
        return English_Trans;
    }

    public String getPunjabi_Trans() {
        return Punjabi_Trans;
    }

    public String getSpanish_Trans() {
        return Spanish_Trans;
    }

    public String getVishraam() {
        return Vishraam;
    }
}
