/*
 * Plain data holder for one bound device: identity and network strings, firmware and hardware
 * values, a nested T3DeviceState and T3Settings, the relation, and pet-out tip data. Every field
 * is public, and each getter or setter reads or writes that same field directly, with no
 * validation or derived state, so callers may use either route. Object fields start null and
 * numeric fields start at zero until a caller or deserializer fills them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.PetOutTip;
import com.tordavia.android.model.DeviceRelation;

import java.util.List;

public class T3BindDevice {

	/**
	 * Float rather than int, so fractional values such as 5.5 fit.
	 */
	public float timezone;
	public int id;
	public String btMac;
	public String createdAt;
	public String firmware;
	public int hardware;

	public String locale;
	public String mac;
	public String secret;
	public int shareOpen;
	public String signupAt;
	public String sn;

	/**
	 * Both nested objects stay null until set, so callers must check before reading through them.
	 */
	public T3DeviceState state;
	public T3Settings settings;

	public DeviceRelation relation;
	/**
	 * These three pet-out fields are independent: setting the list does not update petOutTip or
	 * isPetOutTips, and nothing here keeps them consistent.
	 */
	public int petOutTip;
	public List<PetOutTip> petOutTips;
	public int isPetOutTips;


	public int getIsPetOutTips() {
		return isPetOutTips;
	}

	public void setIsPetOutTips(int isPetOutTips) {
		this.isPetOutTips = isPetOutTips;
	}

	public List<PetOutTip> getPetOutTips() {
		return petOutTips;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list are seen through
	 * this object.
	 */
	public void setPetOutTips(List<PetOutTip> petOutTips) {
		this.petOutTips = petOutTips;
	}

	public int getPetOutTip() {
		return petOutTip;
	}

	public void setPetOutTip(int petOutTip) {
		this.petOutTip = petOutTip;
	}

	public String getBtMac() {
		return btMac;
	}

	public void setBtMac(String btMac) {
		this.btMac = btMac;
	}

	public DeviceRelation getRelation() {
		return relation;
	}

	public void setRelation(DeviceRelation relation) {
		this.relation = relation;
	}

	public T3Settings getSettings() {
		return settings;
	}

	public void setSettings(T3Settings settings) {
		this.settings = settings;
	}

	public T3DeviceState getState() {
		return state;
	}

	public void setState(T3DeviceState state) {
		this.state = state;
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

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public int getShareOpen() {
		return shareOpen;
	}

	public void setShareOpen(int shareOpen) {
		this.shareOpen = shareOpen;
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
}
