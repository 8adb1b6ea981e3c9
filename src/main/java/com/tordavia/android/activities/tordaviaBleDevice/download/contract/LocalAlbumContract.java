package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

public interface LocalAlbumContract {
	interface View {
	}

	interface Model {
	}
}
