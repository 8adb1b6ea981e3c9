/*
 * Records, for one pet id, a sync time as a long and the last sync version. Fields have no checks,
 * so unset values read as null, 0 and 0.
 */
package com.tordavia.android.model;

public class PetSyncTime {

	private String dogId;
	private long time;
	private int lastSyncVersion;

	public String getDogId() {
		return dogId;
	}
	public void setDogId(String dogId) {
		this.dogId = dogId;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getLastSyncVersion() {
		return lastSyncVersion;
	}
	public void setLastSyncVersion(int lastSyncVersion) {
		this.lastSyncVersion = lastSyncVersion;
	}
}
