package com.tordavia.android.activities.tordaviaBleDevice.download.adapter;

public class LocalAlbumPhotoAdapter {
	interface OnClickListener {
	}
}
