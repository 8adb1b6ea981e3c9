package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.List;

/**
 * The answer of the highlight list request: the highlight videos of a device.
 */
public class HighLightRecordRsp {

    private List<HighlightRecord> items;

    public List<HighlightRecord> getItems() {
        return items;
    }
}
