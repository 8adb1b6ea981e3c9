package com.tordavia.android.activities.tordaviaBleDevice.download.adapter;

public class LocalAlbumAdapter {
	interface OnClickListener {
	}
}
