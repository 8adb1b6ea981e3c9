/*
 * Groups TordaviaBleMsg objects into one ordered list, with an optional string tag; each converter
 * request returns one of these.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import java.util.ArrayList;
import java.util.List;

public class TordaviaBleData {
    public String tag;

    public List<TordaviaBleMsg> getBleMsgList() {
        return bleMsgList;
    }

    public List<TordaviaBleMsg> bleMsgList;

    /**
     * Copies the arguments in order into a new list; no arguments give an empty list.
     */
    public TordaviaBleData(TordaviaBleMsg... tordaviaBleMsg){
        bleMsgList = new ArrayList<>();
        bleMsgList.clear();
        for (TordaviaBleMsg tordaviaBleMsg1 : tordaviaBleMsg) {
            bleMsgList.add(tordaviaBleMsg1);
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Replaces the list reference without copying it.
     */
    public void setBleMsgList(List<TordaviaBleMsg> bleMsgList) {
        this.bleMsgList = bleMsgList;
    }
}
