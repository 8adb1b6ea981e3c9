/*
 * The state of a K2 deodorizer as the state request returns it. Its getters read the values and
 * nothing here sets them. Work mode, temperature, humidity, liquid and power are plain ints, and
 * the device's Wi-Fi comes as a nested WifiBean. An error is described by four fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.model.WifiBean;

/**
 * The state of a K2 deodorizer as the server's state request returns it: work mode, temperature,
 * humidity, liquid, power, OTA, errors and its Wi-Fi.
 */
public class K2DeviceStateRsp {

    private int pim;
    private WifiBean wifi;
    private int mode;
    private int humidity;
    private int temp;
    private int liquid;
    private int ota;
    private int power;
    /**
     * The code is a string while the level is an int; each field is read on its own, with no check
     * that they agree.
     */
    private String errorCode;
    /**
     * Stays 0 when the reply has no error level, the same as an explicit 0.
     */
    private int errorLevel;
    private String errorDetail;
    private String errorMsg;

    public int getPim() {
        return pim;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public int getMode() {
        return mode;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getTemp() {
        return temp;
    }

    public int getLiquid() {
        return liquid;
    }

    public int getOta() {
        return ota;
    }

    public int getPower() {
        return power;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
