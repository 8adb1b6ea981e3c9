/*
 * Keeps two separate process-wide mute flags, a general one and a live one, in a lazily created
 * singleton. Each setter logs the new value before storing it, and each getter returns the stored
 * flag unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils;

import com.tordavia.android.utils.TordaviaLog;

public class D4shVolumeUtils {

    public boolean muteFlag;
    public boolean liveMuteFlag;

    private D4shVolumeUtils() {
    }

    public static D4shVolumeUtils getInstance() {

        return D4shVolumeUtilsHolder.INSTANCE;
    }

    public static class D4shVolumeUtilsHolder {
        public static D4shVolumeUtils INSTANCE = new D4shVolumeUtils();
    }


    /**
     * Only args[0] is used, as a prefix to the log line, and any further arguments are ignored.
     * With no arguments the plain message is logged, and a null first element prints as null.
     */
    public void setMuteFlag(boolean muteFlag, String... args) {
        if (args.length > 0) {

            TordaviaLog.d("MuteFlag", args[0] + "setMuteFlag:" + muteFlag);
        } else {

            TordaviaLog.d("MuteFlag", "setMuteFlag:" + muteFlag);
        }
        this.muteFlag = muteFlag;
    }

    public boolean isMuteFlag() {
        return muteFlag;
    }

    /**
     * Works like setMuteFlag but logs under liveMuteFlag and writes only the liveMuteFlag field,
     * leaving muteFlag as it was.
     */
    public void setLiveMuteFlag(boolean muteFlag, String... args) {

        if (args.length > 0) {
            TordaviaLog.d("liveMuteFlag", args[0] + "setMuteFlag:" + muteFlag);
        } else {

            TordaviaLog.d("liveMuteFlag", "setMuteFlag:" + muteFlag);
        }
        this.liveMuteFlag = muteFlag;
    }

    public boolean isLiveMuteFlag() {
        return liveMuteFlag;
    }
}
