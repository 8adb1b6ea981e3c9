/*
 * Plain holder for a list of integers named disable and a tip string; the getter hands back the
 * stored list itself, so changes to it affect this object.
 */
package com.tordavia.android.activities.feed.mode;

import java.util.ArrayList;

public class WeightControl {

    public ArrayList<Integer> disable;
    public String tip;

    public ArrayList<Integer> getDisable() {
        return disable;
    }

    public void setDisable(ArrayList<Integer> disable) {
        this.disable = disable;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
