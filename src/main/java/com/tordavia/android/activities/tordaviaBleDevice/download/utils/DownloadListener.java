package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

public interface DownloadListener {

}
