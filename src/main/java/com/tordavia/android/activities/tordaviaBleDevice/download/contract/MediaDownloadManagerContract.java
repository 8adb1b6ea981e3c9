package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

public interface MediaDownloadManagerContract {
	interface View {
	}

	interface Model {
	}
}
