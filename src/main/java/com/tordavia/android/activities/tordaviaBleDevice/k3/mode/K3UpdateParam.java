/*
 * Builds an update payload for a K3 device whose fields are boxed Integers, so any field left null
 * stands for a value not given. One constructor copies readings and two settings out of a
 * K3Record; another turns a list of K3FixTimeSetting entries into K3Schedule items and fills
 * nothing else; the no-argument form starts with every field null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import java.util.ArrayList;
import java.util.List;

public class K3UpdateParam {


	public Integer refreshing;

	public Integer voltage;

	public Integer battery;

	public Integer lighting;

	public Integer liquid;

	public Integer firmware;

	public Integer hardware;

	public Integer fixedTimeRefresh;//1为开启定时器，0为关闭定时器

	public Integer liquidLackSwitch;//1是打开电解液缺失开关，0是关闭电解液缺失开关

	public List<K3Schedule> schedule;

	public K3UpdateParam() {}

	/**
	 * Battery, lighting, refreshing, liquid, voltage, firmware and hardware are always copied; the
	 * two switch values are read only when getSettings() is non-null, otherwise they stay null.
	 * schedule is never set here.
	 */
	public K3UpdateParam(K3Record k3Record) {
		this.battery = k3Record.getBattery();
		this.lighting = k3Record.getLighting();
		this.refreshing = k3Record.getRefreshing();
		this.liquid = k3Record.getLiquid();
		this.voltage = k3Record.getVoltage();
		this.firmware = k3Record.getFirmware();
		this.hardware = k3Record.getHardware();
		if (k3Record.getSettings() != null) {
			this.liquidLackSwitch = k3Record.getSettings().getLiquidLackSwitch();
			this.fixedTimeRefresh = k3Record.getSettings().getFixedTimeRefresh();
		}
	}

	/**
	 * The list must not be null, since the for-each would throw; an empty list gives an empty,
	 * non-null schedule, and entries keep the input order.
	 */
	public K3UpdateParam(List<K3FixTimeSetting> k3FixTimeSettings) {
		List<K3Schedule> k3Schedules = new ArrayList<>();
		for (K3FixTimeSetting k3FixTimeSetting : k3FixTimeSettings) {
			k3Schedules.add(new K3Schedule(k3FixTimeSetting.getRepeats(), k3FixTimeSetting.getTime()));
		}
		this.schedule = k3Schedules;
	}

	public Integer getBattery() {
		return battery;
	}

	/**
	 * Each field has an int setter and an Integer setter; an int argument picks this one and is
	 * boxed, while a null argument can only match the Integer overload, which is the way to clear
	 * a field.
	 */
	public void setBattery(int battery) {
		this.battery = battery;
	}

	public Integer getLighting() {
		return lighting;
	}

	public void setLighting(int lighting) {
		this.lighting = lighting;
	}

	public Integer getLiquid() {
		return liquid;
	}

	public void setLiquid(int liquid) {
		this.liquid = liquid;
	}

	public Integer getRefreshing() {
		return refreshing;
	}

	public void setRefreshing(int refreshing) {
		this.refreshing = refreshing;
	}

	public Integer getVoltage() {
		return voltage;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	public Integer getLiquidLackSwitch() {
		return liquidLackSwitch;
	}

	public void setLiquidLackSwitch(int liquidLackSwitch) {
		this.liquidLackSwitch = liquidLackSwitch;
	}

	public Integer getFixedTimeRefresh() {
		return fixedTimeRefresh;
	}

	public void setFixedTimeRefresh(int fixedTimeRefresh) {
		this.fixedTimeRefresh = fixedTimeRefresh;
	}

	public void setBattery(Integer battery) {
		this.battery = battery;
	}

	public void setLighting(Integer lighting) {
		this.lighting = lighting;
	}

	public void setLiquid(Integer liquid) {
		this.liquid = liquid;
	}

	public void setRefreshing(Integer refreshing) {
		this.refreshing = refreshing;
	}

	public void setVoltage(Integer voltage) {
		this.voltage = voltage;
	}

	public void setLiquidLackSwitch(Integer liquidLackSwitch) {
		this.liquidLackSwitch = liquidLackSwitch;
	}

	public void setFixedTimeRefresh(Integer fixedTimeRefresh) {
		this.fixedTimeRefresh = fixedTimeRefresh;
	}

	public Integer getFirmware() {
		return firmware;
	}

	public void setFirmware(Integer firmware) {
		this.firmware = firmware;
	}

	public Integer getHardware() {
		return hardware;
	}

	public void setHardware(Integer hardware) {
		this.hardware = hardware;
	}

	public static class K3Schedule {


		public Integer type;//1 无论哪个模式都执行
		public String repeats;
		public Integer time;

		/**
		 * type is fixed at 1 for every schedule built here; only setType can change it.
		 */
		public K3Schedule(String repeats, Integer time) {
			this.repeats = repeats;
			this.time = time;
			this.type = 1;
		}

		public String getRepeats() {
			return repeats;
		}

		public void setRepeats(String repeats) {
			this.repeats = repeats;
		}

		public Integer getTime() {
			return time;
		}

		public void setTime(Integer time) {
			this.time = time;
		}

		public Integer getType() {
			return type;
		}

		public void setType(Integer type) {
			this.type = type;
		}
	}
}
