package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

public class VolumeChangeObserver {
	interface VolumeChangeListener {
	}
}
