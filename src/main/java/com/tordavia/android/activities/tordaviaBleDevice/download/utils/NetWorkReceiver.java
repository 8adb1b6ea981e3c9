package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

public class NetWorkReceiver {

}
