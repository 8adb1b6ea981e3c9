package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

public interface LocalVideoContract {
	interface View {
	}

	interface Model {
	}
}
