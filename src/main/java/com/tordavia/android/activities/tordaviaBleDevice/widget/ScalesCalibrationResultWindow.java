package com.tordavia.android.activities.tordaviaBleDevice.widget;

public class ScalesCalibrationResultWindow {
	interface ActionClickListener {
	}
}
