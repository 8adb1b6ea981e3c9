package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

public interface LocalPhotoContract {
	interface View {
	}

	interface Model {
	}
}
