package com.tordavia.android.activities.tordaviaBleDevice.download.adapter;

public class AddCatFaceAdapter {
	interface AddCatFaceListener {
	}
}
