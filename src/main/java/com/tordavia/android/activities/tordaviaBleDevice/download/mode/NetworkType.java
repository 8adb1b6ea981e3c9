package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

/**
 * Posted on the EventBus when the network changed: {@link #NONE}, {@link #MOBILE} or {@link #WIFI}.
 */
public class NetworkType {

    public static final int NONE = 0;
    public static final int MOBILE = 1;
    public static final int WIFI = 2;

    private int type;

    public NetworkType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
