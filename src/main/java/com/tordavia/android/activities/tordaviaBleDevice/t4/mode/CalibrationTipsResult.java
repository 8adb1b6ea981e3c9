package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

/**
 * 猫砂校准提示: the page that explains the calibration.
 */
public class CalibrationTipsResult {
    public String url;

    public String getUrl() {
        return url;
    }
}
