package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a W7h's events (w7h/getEventList, w7h/getEventLeftList).
 */
public class W7hEventResInfo implements Serializable {

    public List<W7hEventInfo> list;

    public List<W7hEventInfo> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
