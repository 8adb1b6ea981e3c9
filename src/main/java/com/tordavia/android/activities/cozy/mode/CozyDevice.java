/*
 * Holds one device's identity, clock and firmware data, owner, two sharing objects, and nested
 * settings, state and dew-point objects, exposed through getters and setters. Unlike CozyRecord it
 * does not extend SugarRecord and has no save or validation logic. Each setter stores its argument
 * as given, so null and empty strings are accepted.
 */
package com.tordavia.android.activities.cozy.mode;

import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.model.DeviceShared;

public class CozyDevice {
	public int id;
	public String mac;
	public String sn;
	public float timezone;
	public String secret;
	public String signupAt;
	public int hardware;
	public String firmware;
	public String createdAt;
	public Owner owner;
	/**
	 * settings, state and cPoint start as new instances, so a fresh object never returns null from
	 * their getters unless a setter later passed null.
	 */
	public CozyDeviceSettings settings = new CozyDeviceSettings();
	public CozyDeviceState state = new CozyDeviceState();
	public CozyDewPoint cPoint = new CozyDewPoint();
	public String locale;
	/**
	 * shared and deviceShared are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	public FeederSharedInfo shared;
	public DeviceShared deviceShared;

	public DeviceShared getDeviceShared() {
		return deviceShared;
	}

	public void setDeviceShared(DeviceShared deviceShared) {
		this.deviceShared = deviceShared;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public FeederSharedInfo getShared() {
		return shared;
	}

	public void setShared(FeederSharedInfo shared) {
		this.shared = shared;
	}

	/**
	 * The lowercase c in getcPoint and setcPoint mirrors the field name cPoint.
	 */
	public CozyDewPoint getcPoint() {
		return cPoint;
	}

	public void setcPoint(CozyDewPoint cPoint) {
		this.cPoint = cPoint;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public int getHardware() {
		return hardware;
	}

	public void setHardware(int hardware) {
		this.hardware = hardware;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getSignupAt() {
		return signupAt;
	}

	public void setSignupAt(String signupAt) {
		this.signupAt = signupAt;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public float getTimezone() {
		return timezone;
	}

	public void setTimezone(float timezone) {
		this.timezone = timezone;
	}

	public void setState(CozyDeviceState state) {
		this.state = state;
	}

	public void setSettings(CozyDeviceSettings settings) {
		this.settings = settings;
	}

	public CozyDeviceSettings getSettings() {
		return settings;
	}

	public CozyDeviceState getState() {
		return state;
	}

}
