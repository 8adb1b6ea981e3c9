// Stands in for iknow.android.utils: screen size in pixels.
package iknow.android.utils;

import android.content.res.Resources;

public class DeviceUtil {
    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
