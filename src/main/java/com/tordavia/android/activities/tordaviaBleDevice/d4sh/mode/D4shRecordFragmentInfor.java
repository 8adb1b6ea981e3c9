package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * One page of the record player: the record, the device type code, the day offset of the list and
 * the page kind (1 a video event, 2 a pair of pictures).
 */
public class D4shRecordFragmentInfor {

    public int offset;
    public int typeCode;
    public D4shVideoRecord d4shVideoRecord;
    public int type;

    public D4shRecordFragmentInfor(int offset, int typeCode, D4shVideoRecord d4shVideoRecord, int type) {
        this.offset = offset;
        this.typeCode = typeCode;
        this.d4shVideoRecord = d4shVideoRecord;
        this.type = type;
    }

    public int getOffset() {
        return offset;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public D4shVideoRecord getD4shVideoRecord() {
        return d4shVideoRecord;
    }

    public int getType() {
        return type;
    }
}
