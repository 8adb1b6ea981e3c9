package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

import java.io.Serializable;

/**
 * 烘干模式: one drying mode of the HG dryer. temp is in hundredths of a degree Celsius, dryTime
 * the drying time, rev the fan speed. modeType 1 comfort, 2 standard and 3 fast are built in,
 * 0 is a mode the user added (editable), -1 the user's custom settings.
 */
public class ModeData implements Serializable {
    public int id;
    public String modeName;
    public int modeType;
    public int temp;
    public int dryTime;
    public int rev;

    public int getId() {
        return id;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getDryTime() {
        return dryTime;
    }

    public void setDryTime(int dryTime) {
        this.dryTime = dryTime;
    }

    public int getRev() {
        return rev;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }
}
