package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import java.util.List;

/**
 * Answer to a P3 data upload: the values the server accepted.
 */
public class P3DataResult {
    public List<Integer> result;

    public List<Integer> getResult() {
        return result;
    }
}
