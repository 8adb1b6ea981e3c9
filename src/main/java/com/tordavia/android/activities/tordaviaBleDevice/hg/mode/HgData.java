/*
 * Wraps a single HgRecord: the constructor and setR2Record both replace it, and getHgRecord
 * returns it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

public class HgData {


    public HgRecord hgRecord;

    public HgRecord getHgRecord() {
        return hgRecord;
    }

    public void setR2Record(HgRecord hgRecord) {
        this.hgRecord = hgRecord;
    }

    public HgData(HgRecord hgRecord) {
        this.hgRecord = hgRecord;
    }

}
