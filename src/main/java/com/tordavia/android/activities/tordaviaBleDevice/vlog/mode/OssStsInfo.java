package com.tordavia.android.activities.tordaviaBleDevice.vlog.mode;

public class OssStsInfo {

}
