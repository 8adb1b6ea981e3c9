package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class DeodorantInfor {

}
