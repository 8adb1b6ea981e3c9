/*
 * Stores per-device quality settings in preferences keyed by device type and id; type 3 and id 42
 * give "QUALITY_DEFINITION_3_42". One flag says whether quality is automatic, and a timestamp from
 * elapsedRealtime marks a ten-minute window. resetQuality reads both and writes a definition value
 * of 1 or 2.
 */
package com.tordavia.android.media.video.rtmUtil;

import android.content.Context;
import android.os.SystemClock;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.utils.CommonUtils;

public class TordaViaQualityUtil {

    private TordaViaQualityUtil() {

    }

    public static TordaViaQualityUtil getInstance() {

        return SingletonHolder.INSTANCE;

    }

    public static class SingletonHolder {
        public static final TordaViaQualityUtil INSTANCE = new TordaViaQualityUtil();
    }

    public void setQualitySelf(Context context, long deviceId, int deviceType, boolean isAuto) {
        CommonUtils.addSysBoolMap(context, "QUALITY_DEFINITION_" + deviceType + "_" + deviceId, isAuto);
    }

    public boolean getQualitySelf(Context context, long deviceId, int deviceType) {
        // Defaults to true, so a device with no stored flag counts as automatic.
        return CommonUtils.getSysBoolMap(context, "QUALITY_DEFINITION_" + deviceType + "_" + deviceId, true);
    }

    public void setQualityStillTime(Context context, long deviceId, int deviceType) {
        CommonUtils.addSysLongMap(context, "QUALITY_TEN_MIN_" + deviceType + "_" + deviceId, SystemClock.elapsedRealtime());
    }

    public void cancelQualityStillTime(Context context, long deviceId, int deviceType) {
        CommonUtils.addSysLongMap(context, "QUALITY_TEN_MIN_" + deviceType + "_" + deviceId, 0L);
    }

    public long getQualityStillTime(Context context, long deviceId, int deviceType) {
        return CommonUtils.getSysLongMap(context, "QUALITY_TEN_MIN_" + deviceType + "_" + deviceId);
    }

    public boolean inTenMin(Context context, long deviceId, int deviceType) {
        long limitTime = getQualityStillTime(context, deviceId, deviceType);

        // elapsedRealtime restarts at boot, so a stamp from before a reboot can exceed the current
        // time, and the negative result counts as outside the window. A stored 0 makes elapsed
        // equal the time since boot.
        long elapsed = SystemClock.elapsedRealtime() - limitTime;
        // The window is 600,000 ms: a stamp at 1,000,000 with now at 1,300,000 gives 300,000,
        // which is inside.
        if (elapsed >= 0 && elapsed < 10 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    public void resetQuality(Context context, long deviceId, int deviceType) {

        if (!getQualitySelf(context, deviceId, deviceType)) {
            return;
        }

        if (inTenMin(context, deviceId, deviceType)) {
            DataHelper.setIntergerSF(context, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 1);
        } else {
            DataHelper.setIntergerSF(context, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 2);
        }
    }
}
