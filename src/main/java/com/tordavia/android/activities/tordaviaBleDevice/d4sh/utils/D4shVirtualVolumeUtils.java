/*
 * Holds one process-wide mute flag in a lazily created singleton and logs each change under the
 * tag MuteFlag.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils;

import com.tordavia.android.utils.TordaviaLog;

public class D4shVirtualVolumeUtils {

    /**
     * This field is public, so code can read or write it directly and bypass the log in
     * setMuteFlag.
     */
    public boolean muteFlag;

    private D4shVirtualVolumeUtils() {
    }

    public static D4shVirtualVolumeUtils getInstance() {

        return D4shVolumeUtilsHolder.INSTANCE;
    }

    /**
     * This holder class is loaded on the first getInstance call, and only then is the single
     * instance built, under the JVM's class-initialisation lock.
     */
    public static class D4shVolumeUtilsHolder {
        public static D4shVirtualVolumeUtils INSTANCE = new D4shVirtualVolumeUtils();
    }


    public void setMuteFlag(boolean muteFlag) {

        TordaviaLog.d("MuteFlag", "setMuteFlag:" + muteFlag);
        this.muteFlag = muteFlag;
    }

    public boolean isMuteFlag() {
        return muteFlag;
    }
}
