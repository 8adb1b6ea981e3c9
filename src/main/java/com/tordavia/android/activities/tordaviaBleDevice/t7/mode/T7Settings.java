package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Settings;

/**
 * The settings of a T7: those of the T6 (camera ranges, still time, lights...) and the urine pH
 * detection switch of its sand tray (urine &gt; 0: on).
 */
public class T7Settings extends T6Settings {
    public int urine;

    public int getUrine() {
        return urine;
    }

    public void setUrine(int urine) {
        this.urine = urine;
    }
}
