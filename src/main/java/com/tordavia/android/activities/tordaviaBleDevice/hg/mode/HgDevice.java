/*
 * Plain data holder whose getters only return the public fields. Values are set by writing the
 * fields directly, and no field is checked or converted on the way in or out.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

/**
 * The HG dryer as the server returns it when it is linked or signed up; HgRecord copies it.
 * Hardware and firmware -1 mean unknown.
 */
public class HgDevice {
    public long id;
    public String name;
    public String mac;
    public String sn;
    public String secret;
    /**
     * Kept as the string it was given; nothing here parses it into a time.
     */
    public String createdAt;
    /**
     * The other ints default to 0, but these two start at -1, so an unset value cannot be mistaken
     * for version 0.
     */
    public int hardware = -1;
    public int firmware = -1;
    public int typeCode;
    public int power;
    public int isActive;
    public int ledState;
    public int anionState;
    public int humidity;
    public int temp;
    public int totalTime;
    public int remainTime;
    public int status;
    public int errCode;
    public int errData;
    public int warmUp;
    /**
     * Null until assigned. getSettings returns it as is, so callers must check for null before
     * reading the settings.
     */
    public HgSettings settings;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    public String getSecret() {
        return secret;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHardware() {
        return hardware;
    }

    public int getFirmware() {
        return firmware;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getPower() {
        return power;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getLedState() {
        return ledState;
    }

    public int getAnionState() {
        return anionState;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getTemp() {
        return temp;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getStatus() {
        return status;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getErrData() {
        return errData;
    }

    public int getWarmUp() {
        return warmUp;
    }

    public HgSettings getSettings() {
        return settings;
    }
}
