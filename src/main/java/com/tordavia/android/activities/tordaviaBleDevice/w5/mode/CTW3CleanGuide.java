package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

/**
 * Links of the CTW3 cleaning guide (ctw3/getCleanGuideVideo). Field names are the serialized keys.
 */
public class CTW3CleanGuide {

    public String waterPumpCleanVideo;
    public String waterPumpCleanPic;

    public String getWaterPumpCleanVideo() {
        return waterPumpCleanVideo;
    }

    public String getWaterPumpCleanPic() {
        return waterPumpCleanPic;
    }
}
