/*
 * Persists one device through SugarRecord in table CozyRecord and implements DeviceInfos. deviceId
 * is the unique key, filled from the JSON field id. The record carries identity, owner, pet id,
 * sharing and nested settings and state. save cascades to the nested records, copies ownerId and
 * petId from owner, then broadcasts a CozyUpdateEvent. The in-memory pet is not stored, so init
 * must run after loading before getPet returns it.
 */
package com.tordavia.android.activities.cozy.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.tordavia.android.activities.cozy.event.CozyUpdateEvent;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

@Table(name = "CozyRecord")
public class CozyRecord extends SugarRecord implements DeviceInfos{

	/**
	 * Unique and not null: Gson fills it from the JSON key id, and a second row with the same
	 * value conflicts with the first.
	 */
	@Column(name = "deviceId", notNull = true, unique = true)
	@SerializedName("id")
	public long deviceId;
	/**
	 * Overwritten by save from owner.getUserId() whenever owner is non-null.
	 */
	@Column(name = "ownerId", notNull = true, unique = false)
	public long ownerId;
	public String name;
	public String sn;
	public float timezone;
	public String createdAt;
	public int hardware;
	public String mac;
	public String secret;
	public String firmware = "";
	public String petId;
	public Owner owner;
	public String locale;
	public FeederSharedInfo shared;
	public boolean needPromptError;
	public int shareOpen;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public FeederSharedInfo getShared() {
		// Returns null while FamilyUtils reports the device in its family list; otherwise returns
		// the field. save reads the field directly, so shared is still persisted either way.
		if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, 5)) {
			return null;
		}
		return shared;
	}

	public void setShared(FeederSharedInfo shared) {
		this.shared = shared;
	}

	/**
	 * Not a column, so a record read back from the database has a null pet until init or setPet
	 * runs.
	 */
	@Ignore
	public Pet mPet;

	public CozyDeviceSettings settings = new CozyDeviceSettings();
	public CozyDeviceState state = new CozyDeviceState();

	public Pet getmPet() {
		return mPet;
	}

	public void setmPet(Pet mPet) {
		this.mPet = mPet;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public long save() {
		if(settings!=null){
			settings.save();
		}
		if (state != null) {
			state.save();
		}
		if (owner != null) {
			owner.save();
			ownerId = owner.getUserId();
			petId = owner.getPetId();
		}
		if (shared != null) {
			shared.save();
		}
		long r = super.save();
		EventBus.getDefault().post(new CozyUpdateEvent(getDeviceId()));
		return r;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	/**
	 * An empty or null petId gives a blank new Pet; otherwise the pet is looked up by id through
	 * UserInforUtils.
	 */
	public void init() {
		if (TextUtils.isEmpty(getPetId())) {
			setPet(new Pet());
		} else {
			setPet(UserInforUtils.getPetById(getPetId()));
		}
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	@Override
	public long getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	@Override
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getFirmware() {
		return firmware;
	}

	@Override
	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	@Override
	public void setTimezone(float timezone) {
		this.timezone = timezone;
	}

	@Override
	public int getHardware() {
		return hardware;
	}

	@Override
	public String getFirmwareStr() {
		return firmware;
	}

	/**
	 * Always returns 0, and setFirmware(int) below ignores its argument; only the string firmware
	 * is stored.
	 */
	@Override
	public int getFirmwareResult() {
		return 0;
	}

	@Override
	public void setFirmware(int firmwareResult) {

	}

	@Override
	public void setHardware(int hardware) {
		this.hardware = hardware;
	}

	@Override
	public String getMac() {
		return mac;
	}

	@Override
	public void setMac(String mac) {
		this.mac = mac;
	}

	@Override
	public String getSecret() {
		return secret;
	}

	@Override
	public void setSecret(String secret) {
		// A null or empty secret is ignored, so the previous value is kept.
		if (secret != null && !secret.isEmpty()) {
			this.secret = secret;
		}
	}

	/**
	 * This and the network, relation and Bluetooth members below return fixed empty values (null,
	 * "" or 0) or ignore their argument.
	 */
	@Override
	public DeviceRelation getRelation() {
		return null;
	}

	@Override
	public String getSn() {
		return sn;
	}

	@Override
	public String getIp() {
		return "";
	}

	@Override
	public void setIp(String ip) {

	}

	@Override
	public String getSsid() {
		return "";
	}

	@Override
	public void setSsid(String ssid) {

	}

	@Override
	public String getBssid() {
		return "";
	}

	@Override
	public void setBssid(String bssid) {

	}

	@Override
	public void setBtMac(String btMac) {

	}

	@Override
	public int getRsq() {
		return 0;
	}

	@Override
	public void setRsq(int rsq) {

	}

	@Override
	public void setRelation(DeviceRelation relation) {

	}

	@Override
	public void setSn(String sn) {
		// An empty or null serial is ignored and the previous value stays.
		if (!TextUtils.isEmpty(sn)) {
			this.sn = sn;
		}
	}

	public float getTimezone() {
		return timezone;
	}

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}

	public Pet getPet() {
		return mPet;
	}

	public void setPet(Pet pet) {
		this.mPet = pet;
	}

	public CozyDeviceSettings getSettings() {
		return settings;
	}

	public void setSettings(CozyDeviceSettings settings) {
		this.settings = settings;
	}

	public CozyDeviceState getState() {
		return state;
	}

	public void setState(CozyDeviceState state) {
		this.state = state;
	}

	public void setNeedPromptError(boolean promptError) {
		this.needPromptError = promptError;
	}

	public boolean isNeedPromptError() {
		return needPromptError;
	}

	public int getShareOpen() {
		return shareOpen;
	}

	public void setShareOpen(int shareOpen) {
		this.shareOpen = shareOpen;
	}

	/**
	 * Only the value 1 counts as open; 0, 2 or any other value returns false.
	 */
	public boolean isShareOpen() {
		return shareOpen == 1;
	}

	/**
	 * Uses locale as the zone id when CommonUtils accepts it. Otherwise it builds a zone without
	 * daylight saving whose raw offset is timezone in hours, e.g. 8.5 gives 30,600,000 ms.
	 */
	@Override
	public TimeZone getActualTimeZone() {
		if(CommonUtils.isTimeZoneActual(locale,timezone)){
			return TimeZone.getTimeZone(locale);
		}else {
			// The zone reuses the default zone's id string, so its getID names the default zone
			// while its offset comes from timezone.
			TimeZone tz = new SimpleTimeZone(0, TimeZone.getDefault().getID());
			tz.setRawOffset((int)(timezone * 60 * 60 * 1000));
			return tz;
		}
	}

	@Override
	public List<Pet> findRelatedPets() {
		// Returns a one-element list, or null rather than an empty list when no pet is set, as
		// before init has run.
		if (getPet() != null) {
			return Collections.singletonList(getPet());
		}
		return null;
	}

	@Override
	public DeviceShared getDeviceShared() {
		return null;
	}
}
