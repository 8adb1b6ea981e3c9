/*
 * Describes one menu entry: its label, two icon values, a mask flag set at construction, and
 * selected and running flags that are changed through setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class K2MenuItem {

    public String text;

    public int whiteIcon;

    public int greenIcon;

    public boolean isSelected;

    public boolean isMask;

    public boolean isRun;

    /**
     * isSelected and isRun are not parameters, so each new item starts unselected and not running
     * until setSelected or setRun is called.
     */
    public K2MenuItem(String text, int whiteIcon, int greenIcon, boolean isMask) {
        this.text = text;
        this.whiteIcon = whiteIcon;
        this.greenIcon = greenIcon;
        this.isMask = isMask;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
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

    public void setWhiteIcon(int whiteIcon) {
        this.whiteIcon = whiteIcon;
    }

    public int getGreenIcon() {
        return greenIcon;
    }

    public void setGreenIcon(int greenIcon) {
        this.greenIcon = greenIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isMask() {
        return isMask;
    }

    public void setMask(boolean mask) {
        isMask = mask;
    }
}
