package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Settings;

/**
 * The settings of a T7: those of the T6 (camera ranges, still time, lights...) and the switches
 * of its sand tray's recognitions: urine pH (urine) and occult blood (occult), on when above 0.
 */
public class T7Settings extends T6Settings {
    public int urine;
    public int occult;

    public int getUrine() {
        return urine;
    }

    public void setUrine(int urine) {
        this.urine = urine;
    }

    public int getOccult() {
        return occult;
    }

    public void setOccult(int occult) {
        this.occult = occult;
    }
}
