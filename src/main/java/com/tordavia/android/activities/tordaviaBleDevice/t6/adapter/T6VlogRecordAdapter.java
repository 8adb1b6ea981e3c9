package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.app.Activity;

import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;

/**
 * The daily highlights (vlogs) of a T5/T6: the shared highlight list in the T6 row layout
 * (device type 27). typeCode is the record's kind (0 T6, 1 T5).
 */
public class T6VlogRecordAdapter extends BaseTordaviaHighlightAdapter {

    public final T6Record t6Record;

    public T6VlogRecordAdapter(Activity act, T6Record t6Record, int typeCode) {
        super(act, typeCode);
        this.t6Record = t6Record;
        setDeviceType(27);
    }
}
