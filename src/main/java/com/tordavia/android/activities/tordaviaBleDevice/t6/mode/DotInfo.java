/*
 * Pairs two int color values, a dot color and a selected color, that are set together in the
 * constructor and can be changed one at a time through the setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

public class DotInfo {
    public int dotColor;

    public int selectColor;

    public DotInfo(int dotColor, int selectColor) {
        this.dotColor = dotColor;
        this.selectColor = selectColor;
    }

    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }
}
