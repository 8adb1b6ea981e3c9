/*
 * Read-only points data: an int growth with startGrowth and endGrowth next to it, plus rank,
 * honour and two icon strings. Nothing here relates the three ints; any progress value must be
 * computed by the caller.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class UserPoint implements Serializable {
    private int endGrowth;
    private int growth;
    private String honour;
    private String icon;
    private String icon2;
    private String rank;
    private int startGrowth;

    public int getEndGrowth() {
        return endGrowth;
    }

    public int getGrowth() {
        return growth;
    }

    public String getHonour() {
        return honour;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getRank() {
        return rank;
    }

    public int getStartGrowth() {
        return startGrowth;
    }
}
