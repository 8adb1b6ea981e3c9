/*
 * Stores a device's free storage-service offer, the counter of remaining claims plus three text
 * fields, as its own Sugar ORM row; D4shRecord.save writes it before the device row whenever a
 * record carries one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.orm.SugarRecord;

public class D4shFreeCareInfo extends SugarRecord {

    //剩余领取免费存储服务次数
    public int freeChance;

    public String freeBubble;

    public String freeButton;

    public String freeDetail;

    public int getFreeChance() {
        return freeChance;
    }

    public void setFreeChance(int freeChance) {
        this.freeChance = freeChance;
    }

    public String getFreeBubble() {
        return freeBubble;
    }

    public void setFreeBubble(String freeBubble) {
        this.freeBubble = freeBubble;
    }

    public String getFreeButton() {
        return freeButton;
    }

    public void setFreeButton(String freeButton) {
        this.freeButton = freeButton;
    }

    public String getFreeDetail() {
        return freeDetail;
    }

    public void setFreeDetail(String freeDetail) {
        this.freeDetail = freeDetail;
    }

    /**
     * Only delegates to the Sugar ORM save and returns the row id it produces.
     */
    @Override
    public long save() {
        return super.save();
    }
}
