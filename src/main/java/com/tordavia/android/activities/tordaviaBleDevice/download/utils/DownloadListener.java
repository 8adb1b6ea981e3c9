package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

/**
 * Told when a media download was started (after any network prompt was answered).
 */
public interface DownloadListener {

    void onStartDownload();
}
