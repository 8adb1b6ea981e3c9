/*
 * Holds six lists of guide steps and hands each out through a getter that never returns null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6GuideInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The W7h's cleaning guides (w7h/getCopyWritingGifVideo), each a list of steps. A guide the server
 * leaves out reads as an empty list.
 */
public class W7hCopyWritingGifVideoResult {

    public List<T6GuideInfo> wasteCleanGuide;
    public List<T6GuideInfo> waterPumpCleanGuide;
    public List<T6GuideInfo> pumpCleanGuide;
    public List<T6GuideInfo> cameraCleanGuide;
    public List<T6GuideInfo> sensorCleanGuide;
    public List<T6GuideInfo> cleanTankGuide;

    /**
     * When the field is null, this returns a new empty list on each call without storing it, so
     * items added to that list are lost. For example, with no sensor guide, two
     * getSensorCleanGuide calls return two separate empty lists.
     */
    private static List<T6GuideInfo> orEmpty(List<T6GuideInfo> list) {
        return list == null ? new ArrayList<>() : list;
    }

    public List<T6GuideInfo> getWasteCleanGuide() {
        return orEmpty(wasteCleanGuide);
    }

    public List<T6GuideInfo> getWaterPumpCleanGuide() {
        return orEmpty(waterPumpCleanGuide);
    }

    public List<T6GuideInfo> getPumpCleanGuide() {
        return orEmpty(pumpCleanGuide);
    }

    public List<T6GuideInfo> getCameraCleanGuide() {
        return orEmpty(cameraCleanGuide);
    }

    public List<T6GuideInfo> getSensorCleanGuide() {
        return orEmpty(sensorCleanGuide);
    }

    public List<T6GuideInfo> getCleanTankGuide() {
        return orEmpty(cleanTankGuide);
    }
}
