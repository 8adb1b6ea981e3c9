package com.tordavia.android.activities.tordaviaBleDevice.bind;

public class NearByDeviceActivity {

}
