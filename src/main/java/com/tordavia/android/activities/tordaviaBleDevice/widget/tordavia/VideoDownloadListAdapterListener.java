package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import java.util.List;

/**
 * Told when the checked video segments of the download list change, and when a row was tapped.
 */
public interface VideoDownloadListAdapterListener {

    void onVideoSegmentCheckedStatusChange(List<TordaviaVideoSegment> list);

    void onItemViewClick(int position, TordaviaVideoSegment tordaviaVideoSegment);
}
