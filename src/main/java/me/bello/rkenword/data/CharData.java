/*
 * Mutable holder pairing a string with a count, both stored as text; fields can be filled through
 * the two-argument constructor or left null and set later.
 */
package me.bello.rkenword.data;

/**
 * 字data
 */
public class CharData {

    private String charStr;
    /**
     * Kept as a String, so callers needing a number must parse it.
     */
    private String charCount;

    public CharData() {

    }

    public CharData(String charStr, String charCount) {
        this.charStr = charStr;
        this.charCount = charCount;
    }

    public String getCharStr() {
        return charStr;
    }

    public void setCharStr(String charStr) {
        this.charStr = charStr;
    }

    public String getCharCount() {
        return charCount;
    }

    public void setCharCount(String charCount) {
        this.charCount = charCount;
    }
}
