package com.tordavia.android.activities.tordaviaBleDevice.vlog;

public class VlogMarkRecord {

}
