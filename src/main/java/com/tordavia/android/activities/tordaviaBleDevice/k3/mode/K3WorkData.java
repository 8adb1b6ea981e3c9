/*
 * Holds one work entry's time, type and control type as boxed values, each null until set, so
 * callers must check before unboxing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

public class K3WorkData {
	public Long workTime;
	public Integer type;
	public Integer controlType;

	public Long getWorkTime() {
		return workTime;
	}

	public void setWorkTime(Long workTime) {
		this.workTime = workTime;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getControlType() {
		return controlType;
	}

	public void setControlType(Integer controlType) {
		this.controlType = controlType;
	}
}
