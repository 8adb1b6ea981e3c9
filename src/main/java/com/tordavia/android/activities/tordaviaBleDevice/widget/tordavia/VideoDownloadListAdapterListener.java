package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

public interface VideoDownloadListAdapterListener {

}
