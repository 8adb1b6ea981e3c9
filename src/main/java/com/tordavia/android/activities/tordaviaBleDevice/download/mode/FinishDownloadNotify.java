package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

/**
 * Posted on the EventBus when no media download is left, so the download service can end.
 */
public class FinishDownloadNotify {
}
