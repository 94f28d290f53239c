/*
 * Mirrors one row of Gurmukhi line data as twenty-two plain strings, set together by the
 * constructor and each replaceable through its own setter. Every value, including the ones named
 * like numbers or flags, stays text, so any parsing or comparison happens in the code that reads
 * it. The getters return exactly what was last stored, with no defaults or checks.
 */
package com.torretra.gutka.Holder;

public class BaaniShabad_ViewHolder {
    /**
     * Even Seq, PageNo and LineNo are strings, so sorting by them with String.compareTo is
     * lexical: "10" sorts before "9". For numeric order, parse them with Integer.parseInt first,
     * which throws on non-numeric text. The four exists fields are also strings, not booleans, so
     * testing them means comparing against whatever text the row carried.
     */
    private String ID, Bani, Seq, Gurmukhi, Visraam, GurmukhiUni, Translations, WriterID, RaagID, PageNo, LineNo, SourceId, Transliteration, Transliterations, Header, MangalPosition, existsSGPC, existsMedium, existsTaksal, existsBuddhaDal, Paragraph, Updated;

   /**
    * Twenty-two positional string parameters map one-to-one onto the fields in declaration order.
    * Because every parameter has the same type, transposing two arguments (for example PageNo and
    * LineNo) compiles and only shows up as wrong data at runtime.
    */
   public BaaniShabad_ViewHolder(String ID, String Bani, String Seq, String Gurmukhi, String Visraam, String GurmukhiUni, String Translations, String WriterID, String RaagID, String PageNo, String LineNo, String SourceId, String Transliteration, String Transliterations, String Header, String MangalPosition, String existsSGPC, String existsMedium, String existsTaksal, String existsBuddhaDal, String Paragraph, String Updated) {
        this.ID = ID;
        this.Bani = Bani;
        this.Seq = Seq;
        this.Gurmukhi = Gurmukhi;
        this.Visraam = Visraam;
        this.GurmukhiUni = GurmukhiUni;
        this.Translations = Translations;
        this.WriterID = WriterID;
        this.RaagID = RaagID;
        this.PageNo = PageNo;
        this.LineNo = LineNo;
        this.SourceId = SourceId;
        this.Transliteration = Transliteration;
        this.Transliterations = Transliterations;
        this.Header = Header;
        this.MangalPosition = MangalPosition;
        this.existsSGPC = existsSGPC;
        this.existsMedium = existsMedium;
        this.existsTaksal = existsTaksal;
        this.existsBuddhaDal = existsBuddhaDal;
        this.Paragraph = Paragraph;
        this.Updated = Updated;
    }


    public String getID() {
        return this.ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getBani() {
        return this.Bani;
    }

    public void setBani(String bani) {
        this.Bani = bani;
    }

    public String getSeq() {
        return this.Seq;
    }

    public void setSeq(String seq) {
        this.Seq = seq;
    }

    public String getGurmukhi() {
        return this.Gurmukhi;
    }

    public void setGurmukhi(String gurmukhi) {
        this.Gurmukhi = gurmukhi;
    }

    /**
     * The field is spelled Visraam here, unlike Vishraam in BaaniParagraph_Holder, and code moving
     * values between the two classes has to map the names by hand.
     */
    public String getVisraam() {
        return this.Visraam;
    }

    public void setVisraam(String visraam) {
        this.Visraam = visraam;
    }

    public String getGurmukhiUni() {
        return this.GurmukhiUni;
    }

    public void setGurmukhiUni(String gurmukhiUni) {
        this.GurmukhiUni = gurmukhiUni;
    }

    public String getTranslations() {
        return this.Translations;
    }

    public void setTranslations(String translations) {
        this.Translations = translations;
    }

    public String getWriterID() {
        return this.WriterID;
    }

    public void setWriterID(String writerID) {
        this.WriterID = writerID;
    }

    public String getRaagID() {
        return this.RaagID;
    }

    public void setRaagID(String raagID) {
        this.RaagID = raagID;
    }

    public String getPageNo() {
        return this.PageNo;
    }

    public void setPageNo(String pageNo) {
        this.PageNo = pageNo;
    }

    public String getLineNo() {
        return this.LineNo;
    }

    public void setLineNo(String lineNo) {
        this.LineNo = lineNo;
    }

    public String getSourceId() {
        return this.SourceId;
    }

    public void setSourceId(String sourceId) {
        this.SourceId = sourceId;
    }

    /**
     * Transliteration and Transliterations are two independent fields, and setting one leaves the
     * other unchanged.
     */
    public String getTransliteration() {
        return this.Transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.Transliteration = transliteration;
    }

    public String getTransliterations() {
        return this.Transliterations;
    }

    public void setTransliterations(String Transliterations) {
        this.Transliterations = Transliterations;
    }

    public String getHeader() {
        return Header;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public String getMangalPosition() {
        return MangalPosition;
    }

    public void setMangalPosition(String mangalPosition) {
        MangalPosition = mangalPosition;
    }

    /**
     * Returns the raw flag text, so a caller checking for presence must decide which string values
     * count as true.
     */
    public String getExistsSGPC() {
        return existsSGPC;
    }

    public void setExistsSGPC(String existsSGPC) {
        this.existsSGPC = existsSGPC;
    }

    public String getExistsMedium() {
        return existsMedium;
    }

    public void setExistsMedium(String existsMedium) {
        this.existsMedium = existsMedium;
    }

    public String getExistsTaksal() {
        return existsTaksal;
    }

    public void setExistsTaksal(String existsTaksal) {
        this.existsTaksal = existsTaksal;
    }

    public String getExistsBuddhaDal() {
        return existsBuddhaDal;
    }

    public void setExistsBuddhaDal(String existsBuddhaDal) {
        this.existsBuddhaDal = existsBuddhaDal;
    }

    public String getParagraph() {
        return Paragraph;
    }

    public void setParagraph(String paragraph) {
        Paragraph = paragraph;
    }

    /**
     * Updated is stored as text and is never parsed as a time, so comparing two rows by it is a
     * plain string comparison.
     */
    public String getUpdated() {
        return Updated;
    }

    public void setUpdated(String updated) {
        Updated = updated;
    }
}
