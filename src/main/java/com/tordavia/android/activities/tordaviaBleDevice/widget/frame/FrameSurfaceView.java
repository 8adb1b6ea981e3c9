package com.tordavia.android.activities.tordaviaBleDevice.widget.frame;

public class FrameSurfaceView {

}
