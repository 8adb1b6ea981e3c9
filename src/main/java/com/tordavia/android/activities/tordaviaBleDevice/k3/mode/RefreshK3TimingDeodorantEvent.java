/*
 * Carries a list of K3FixTimeSetting entries, the same type K3UpdateParam turns into schedules;
 * the no-argument constructor leaves the list null until the setter is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import java.util.List;

public class RefreshK3TimingDeodorantEvent {
	public List<K3FixTimeSetting> k3FixTimeSettingList;

	public RefreshK3TimingDeodorantEvent(List<K3FixTimeSetting> k3FixTimeSettingList) {
		this.k3FixTimeSettingList = k3FixTimeSettingList;
	}

	public RefreshK3TimingDeodorantEvent() {
	}

	public List<K3FixTimeSetting> getK3FixTimeSettingList() {
		return k3FixTimeSettingList;
	}

	public void setK3FixTimeSettingList(List<K3FixTimeSetting> k3FixTimeSettingList) {
		this.k3FixTimeSettingList = k3FixTimeSettingList;
	}
}
