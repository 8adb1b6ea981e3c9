package com.tordavia.android.activities.tordaviaBleDevice.vlog.mode;

public class OssStsInfoV2 {

}
