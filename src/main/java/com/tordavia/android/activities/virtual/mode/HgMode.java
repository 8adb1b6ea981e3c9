package com.tordavia.android.activities.virtual.mode;

import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;

import java.util.List;

/**
 * The drying modes of the demo Hg device ("getModes" in the demo data).
 */
public class HgMode {
    public List<ModeData> mode;

    public List<ModeData> getMode() {
        return mode;
    }

    public void setMode(List<ModeData> mode) {
        this.mode = mode;
    }
}
