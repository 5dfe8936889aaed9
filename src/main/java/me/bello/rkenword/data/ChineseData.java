/*
 * Mutable holder for a string plus two independent boolean flags; the no-argument constructor
 * leaves the string null and both flags false.
 */
package me.bello.rkenword.data;

/**
 * 汉字data
 */
public class ChineseData {

    private String chineseStr;
    /**
     * Read through isAnswer() and written through setAnswer(), following the JavaBean boolean
     * naming pattern.
     */
    private boolean isAnswer;
    private boolean open;

    public ChineseData() {

    }

    /**
     * Sets all three fields at once; nothing ties the flags to each other or to the string.
     */
    public ChineseData(String chineseStr, boolean isAnswer, boolean open) {
        this.chineseStr = chineseStr;
        this.isAnswer = isAnswer;
        this.open = open;
    }

    public String getChineseStr() {
        return chineseStr;
    }

    public void setChineseStr(String chineseStr) {
        this.chineseStr = chineseStr;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
