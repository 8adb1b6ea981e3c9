package com.tordavia.android.activities.tordaviaBleDevice.widget;

public class TordaviaSlidingUpPanelLayout {
	interface PanelSlideListener {
	}

	public enum PanelState { EXPANDED }
}
