/*
 * Wraps a list of T6EventInfo records together with a timestamp held as a String; both getters
 * turn null into an empty value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class T6EventResInfo implements Serializable {

    public String timestamp;

    public List<T6EventInfo> list;

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<T6EventInfo> getList() {
        // The empty list returned on null is new on each call and is not kept.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<T6EventInfo> list) {
        this.list = list;
    }
}
