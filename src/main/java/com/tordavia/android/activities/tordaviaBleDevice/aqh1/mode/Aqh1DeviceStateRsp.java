/*
 * Holds a server state snapshot: OTA and overall flags, power, error level with code, message and
 * detail, Wi-Fi data, timing, live readings, mode, status and temperatures, with getters only and
 * no setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import com.tordavia.android.model.WifiBean;

/**
 * AQH1 device state as the server reports it; Aqh1Utils.storeAqh1RecordState copies it into the
 * stored Aqh1DeviceState.
 */
public class Aqh1DeviceStateRsp {
    /**
     * Numeric fields default to 0, and string or WifiBean fields to null, when not filled.
     */
    private int ota;
    private int overall;
    private int pim;
    private int power;
    private int errorLevel;
    /**
     * errorLevel is numeric but errorCode is a string, so compare it as text.
     */
    private String errorCode;
    private String errorMsg;
    private String errorDetail;
    private WifiBean wifi;
    private int leftTime;
    private int livePower;
    private int liveTemp;
    private int mode;
    private int status;
    /**
     * finalTemp is the only float; temp, liveTemp and the other readings are ints, so converting
     * between them can lose fractions.
     */
    private float finalTemp;
    private int temp;

    public int getOta() {
        return ota;
    }

    public int getOverall() {
        return overall;
    }

    public int getPim() {
        return pim;
    }

    public int getPower() {
        return power;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getLivePower() {
        return livePower;
    }

    public int getLiveTemp() {
        return liveTemp;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public float getFinalTemp() {
        return finalTemp;
    }

    public int getTemp() {
        return temp;
    }
}
