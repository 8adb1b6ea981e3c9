/*
 * Mutable model for one menu entry. It holds label text, two int icon values, and selected, mask
 * and running flags. Every field is public as well as reachable through a getter and setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class BleMenuItem{
    public String text; //顶部菜单文字
    public int whiteIcon;
    public int greenIcon;
    /**
     * Neither constructor sets this, so it starts false until setSelected is called.
     */
    public boolean isSelected;
    public boolean isMask; //是否遮罩
    /**
     * Only the five-argument constructor sets this. The four-argument form leaves it false.
     */
    public boolean isRun;

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
    }

    public BleMenuItem(String text, int whiteIcon, int greenIcon,boolean isMask, boolean isRun){
        this.text = text;
        this.whiteIcon = whiteIcon;
        this.greenIcon = greenIcon;
        this.isMask = isMask;
        this.isRun = isRun;
    }

    /**
     * Same as the five-argument form, but isRun keeps its default of false.
     */
    public BleMenuItem(String text, int whiteIcon, int greenIcon, boolean isMask){
        this.text = text;
        this.whiteIcon = whiteIcon;
        this.greenIcon = greenIcon;
        this.isMask = isMask;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWhiteIcon() {
        return whiteIcon;
    }

    public void setWhiteIcon(int icon) {
        this.whiteIcon = icon;
    }

    public int getGreenIcon() {
        return greenIcon;
    }

    public void setGreenIcon(int icon) {
        this.greenIcon = icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public boolean isMask() { return isMask; }

    public void setMask(boolean mask) { isMask = mask; }
}
