package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6GuideInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide texts, gifs and videos of a T7 (t7/getCopywritingGifVideo): the camera installation
 * steps and the sand tray leveling steps. A missing list reads as empty.
 */
public class T7CopyWritingGifVideoResult {
    public List<T6GuideInfo> cameraInstallGuide;
    public List<T6GuideInfo> sandTrayEven;

    public List<T6GuideInfo> getCameraInstallGuide() {
        return cameraInstallGuide == null ? new ArrayList<>() : cameraInstallGuide;
    }

    public List<T6GuideInfo> getSandTrayEven() {
        return sandTrayEven == null ? new ArrayList<>() : sandTrayEven;
    }
}
