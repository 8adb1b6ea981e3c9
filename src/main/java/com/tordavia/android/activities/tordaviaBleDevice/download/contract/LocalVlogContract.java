package com.tordavia.android.activities.tordaviaBleDevice.download.contract;

public interface LocalVlogContract {
	interface View {
	}

	interface Model {
	}
}
