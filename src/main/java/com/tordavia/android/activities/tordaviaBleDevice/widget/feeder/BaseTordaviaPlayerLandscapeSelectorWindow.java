package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

public class BaseTordaviaPlayerLandscapeSelectorWindow {

}
