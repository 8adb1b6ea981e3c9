package com.tordavia.android.activities.tordaviaBleDevice.listener;

public interface BaseTordaviaLandscapeEatVideoViewListener {

}
