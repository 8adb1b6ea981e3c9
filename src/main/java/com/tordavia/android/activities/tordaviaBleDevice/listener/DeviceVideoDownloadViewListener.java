package com.tordavia.android.activities.tordaviaBleDevice.listener;

import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import java.util.List;

/**
 * Taps on the video download view: open the download manager, or download the checked segments.
 */
public interface DeviceVideoDownloadViewListener {

    void onDownloadManagerBtnClick();

    void onStartDownloadBtnClick(List<TordaviaVideoSegment> selectVideoSegment);
}
