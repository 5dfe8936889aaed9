/*
 * Holds one letter group and is Serializable, so a whole group, word maps included, can travel in
 * an Intent extra from the letter grid to the quiz.
 */
package me.bello.rkenword.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One letter group: its uppercased first character and its word entries.
 */
public class MainData implements Serializable {

    private String firstChar;
    /**
     * Each map is one word row; EnglishActivityTest expects the keys w, s, c and o.
     */
    private ArrayList<HashMap<String, String>> charList;

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public ArrayList<HashMap<String, String>> getCharList() {
        return charList;
    }

    public void setCharList(ArrayList<HashMap<String, String>> charList) {
        this.charList = charList;
    }
}
