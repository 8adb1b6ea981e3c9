/*
 * Keeps per-device-type mute state in memory for two modes, normal and live, behind one shared
 * instance. The setters and getters switch on the numeric device type, and several types share a
 * flag. Types 25 and 26 are handed to D4shVolumeUtils. Nothing is persisted, so the flags return
 * to their initial values when the process restarts.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.utils.TordaviaLog;

public class DeviceVolumeUtils {
    /**
     * Normal-mode flags start muted, while the live flags default to false, unmuted.
     */
    public boolean t6MuteFlag = true;
    public boolean t7MuteFlag = true;

    public boolean w7hMuteFlag = true;

    public boolean t6LiveMuteFlag;
    public boolean t7LiveMuteFlag;
    public boolean w7hLiveMuteFlag;
    public boolean d4shMuteFlag;
    public boolean d4shLiveMuteFlag;

    private DeviceVolumeUtils(){}

    public static class DeviceVolumeUtilsHolder{
        public static DeviceVolumeUtils INSTANCE = new DeviceVolumeUtils();
    }

    public static DeviceVolumeUtils getInstance(){
        return DeviceVolumeUtilsHolder.INSTANCE;
    }



    public void setMuteFlag(int deviceType, boolean muteFlag) {
        TordaviaLog.d("MuteFlag","deviceType :" + deviceType + "setMuteFlag:" + muteFlag);
        // Type 28 also drives both W7H flags, so setMuteFlag(28, false) followed by
        // isLiveMuteFlag(29) returns false. Unknown types are ignored.
        switch (deviceType) {
            //T6
            case 21:
            case 27:
                t6MuteFlag = muteFlag;
                break;
            //T7
            case 28:
                t7MuteFlag = muteFlag;
                w7hMuteFlag = muteFlag;
                w7hLiveMuteFlag = muteFlag;
                break;
            //W7H
            case 29:
                w7hMuteFlag = muteFlag;
                w7hLiveMuteFlag = muteFlag;
                break;
            //D4SH

            case 25:
            case 26:
                D4shVolumeUtils.getInstance().setMuteFlag(muteFlag);
                break;

        }
    }



    public boolean isMuteFlag(int deviceType){
        switch (deviceType){
            //T6
            case 21:
            case 27:
                return t6MuteFlag;
            //T7
            case 28:
                return t7MuteFlag;
            //W7H
            case 29:
                return w7hMuteFlag;
            //D4SH
            case 25:
            case 26:
                return D4shVolumeUtils.getInstance().isMuteFlag();

        }
        // Any type not listed is reported as muted.
        return true;
    }

    public void setLiveMuteFlag(int deviceType, boolean muteFlag) {
        TordaviaLog.d("MuteFlag","deviceType :" + deviceType + "setMuteFlag:" + muteFlag);
        // Unlike setMuteFlag, type 28 here writes t7LiveMuteFlag and the W7H pair but leaves
        // t7MuteFlag unchanged; type 29 sets both W7H flags in either method.
        switch (deviceType) {
            //T6
            case 21:
            case 27:
                t6LiveMuteFlag = muteFlag;
                break;
            //T7
            case 28:
                t7LiveMuteFlag = muteFlag;
                w7hLiveMuteFlag = muteFlag;
                w7hMuteFlag = muteFlag;
                break;
            //W7H
            case 29:
                w7hMuteFlag = muteFlag;
                w7hLiveMuteFlag = muteFlag;
                break;
            //D4SH
            case 25:
            case 26:
                D4shVolumeUtils.getInstance().setLiveMuteFlag(muteFlag);
                break;
        }
    }

    public boolean isLiveMuteFlag(int deviceType){
        switch (deviceType){
            //T6
            case 21:
            case 27:
                return t6LiveMuteFlag;
            //T7
            case 28:
                return t7LiveMuteFlag;
            //W7H
            case 29:
                return w7hLiveMuteFlag;
            //D4SH
            case 25:
            case 26:
                return D4shVolumeUtils.getInstance().isLiveMuteFlag();


        }
        // Unlisted types report live mute as true, even though the live fields themselves start
        // false.
        return true;
    }
}
