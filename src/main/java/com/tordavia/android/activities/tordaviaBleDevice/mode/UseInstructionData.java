package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.text.SpannableString;

/**
 * Carries the content for one instruction item: a gif URL or an Integer resource, text as a plain
 * des string or a SpannableString, and optional titles and a prompt. Four constructors fill
 * different subsets of these fields. Any field a constructor skips stays null or false, so a
 * reader must check for null on fields its constructor did not set.
 */
public class UseInstructionData {
    public String gifUrl;
    /**
     * res is a boxed Integer, so it can be null, and unboxing it to int then throws
     * NullPointerException.
     */
    public Integer res;
    public String des;
    public String instructionTitle;
    public String title;
    public String prompt;
    public boolean isGif;
    /**
     * Holds the SpannableString reference it was given, so spans added to that object later show
     * here too.
     */
    public SpannableString spStr;
    public boolean isSpannableString;

    /**
     * Sets title rather than instructionTitle, which stays null; spStr stays null and
     * isSpannableString stays false.
     */
    public UseInstructionData(String gifUrl, Integer res, String des, String titleStr, String proStr, boolean isGif) {
        this.gifUrl = gifUrl;
        this.res = res;
        this.des = des;
        this.title = titleStr;
        this.prompt = proStr;
        this.isGif = isGif;
    }

    /**
     * Leaves des, title and prompt null and isGif false.
     */
    public UseInstructionData(String instructionTitle, String gifUrl, Integer res, SpannableString spStr, boolean isSpannableString) {
        this.gifUrl = gifUrl;
        this.instructionTitle = instructionTitle;
        this.res = res;
        this.spStr = spStr;
        this.isSpannableString = isSpannableString;
    }

    /**
     * Like the six-argument constructor below but without prompt, which stays null; neither
     * constructor sets title.
     */
    public UseInstructionData(String instructionTitle, String gifUrl, Integer res, String des, boolean isGif) {
        this.gifUrl = gifUrl;
        this.instructionTitle = instructionTitle;
        this.res = res;
        this.des = des;
        this.isGif = isGif;
    }

    public UseInstructionData(String instructionTitle, String gifUrl, Integer res, String des, String prompt, boolean isGif) {
        this.gifUrl = gifUrl;
        this.instructionTitle = instructionTitle;
        this.res = res;
        this.des = des;
        this.prompt = prompt;
        this.isGif = isGif;
    }

    public boolean isSpannableString() {
        return isSpannableString;
    }

    public void setSpannableString(boolean spannableString) {
        isSpannableString = spannableString;
    }

    public SpannableString getSpStr() {
        return spStr;
    }

    public void setSpStr(SpannableString spStr) {
        this.spStr = spStr;
    }

    public String getInstructionTitle() {
        return instructionTitle;
    }

    public void setInstructionTitle(String instructionTitle) {
        this.instructionTitle = instructionTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public Integer getRes() {
        return res;
    }

    public void setRes(Integer res) {
        this.res = res;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }


}
