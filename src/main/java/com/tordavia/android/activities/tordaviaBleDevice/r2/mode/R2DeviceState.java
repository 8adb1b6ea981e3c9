package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

/**
 * States of the R2 temperature chart: nothing shown yet, holding a constant temperature, the
 * temperature changing, and changing after having been constant.
 */
public class R2DeviceState {
    public static final int R2_INIT_STATE = 0;
    public static final int R2_CONSTANT_STATE = 1;
    public static final int R2_TEMPERATURE_CHANGE_STATE = 2;
    public static final int R2_CONSTANT_TO_CHANGE = 3;
}
