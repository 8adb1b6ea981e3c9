/*
 * Holds one device as a Sugar ORM row that also serves as the DeviceInfos view of it. Wi-Fi
 * details are not stored on the record itself but read from and written to the WifiBean inside
 * state, which is created on demand. save() first persists each non-null nested record (owner,
 * user, settings, feed, state, shared, relation, deviceShared), takes petId and ownerId from them,
 * and then writes this row. setState decides whether a new error code should be prompted, and
 * getActualTimeZone turns locale and timezone into a TimeZone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Feed;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FirmwareDetails;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UserBean;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.WifiBean;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class D4sRecord extends SugarRecord implements Serializable,DeviceInfos {

	/**
	 * Gson fills this from the JSON key "id", and the unique, not-null column keeps one row per
	 * device.
	 */
	@SerializedName("id")
	@Column(name = "deviceId",notNull = true, unique = true)
	public long deviceId;
	@Column(name = "ownerId",notNull = true)
	public long ownerId;
	public String petId;
	public String sn;
	public String toIotName;
	public String name;
	public String createdAt;
	public String firmware ="";
	public boolean multiFeed = true;
	public String locale;
	public float timezone;
	public int shareOpen;
	public int hardware;
	public int autoUpgrade;
	public String secret;
	public FeederSharedInfo shared;
	public UserBean user;
	public String signupAt;
	public String ip;
	public String chipid;
	public String btMac;
	public String mac;
	public int batteryPower;


	/**
	 * Not stored; filled by init() from petId.
	 */
	@Ignore
	public Pet mPet;
	public Owner owner;
	public D4sSettings settings = new D4sSettings();
	public DeviceRelation relation;
	public D4Feed feed;
	/**
	 * Created eagerly because the Wi-Fi accessors and setState dereference state without a null
	 * check.
	 */
	public D4sDeviceState state = new D4sDeviceState();
	//是否有异常提示
	public boolean needPromptError = false;
	//固件更新详情
	@Ignore
	public List<FirmwareDetails> firmwareDetails;
	/**
	 * save() does not build this string from firmwareDetails, so stored firmware details come only
	 * from setFirmwareDetailsJson.
	 */
	public String firmwareDetailsJson;

	//分享的相关设备信息
	public DeviceShared deviceShared;

	public int getAutoUpgrade() {
		return autoUpgrade;
	}

	public void setAutoUpgrade(int autoUpgrade) {
		this.autoUpgrade = autoUpgrade;
	}

	public boolean isMultiFeed() {
		return multiFeed;
	}

	public void setMultiFeed(boolean multiFeed) {
		this.multiFeed = multiFeed;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public D4Feed getFeed() {
		return feed;
	}

	public void setFeed(D4Feed feed) {
		this.feed = feed;
	}

	public String getToIotName() {

		return toIotName;
	}

	public void setToIotName(String toIotName) {
		this.toIotName = toIotName;
	}

	public String getSignupAt() {
		return signupAt;
	}

	public void setSignupAt(String signupAt) {
		this.signupAt = signupAt;
	}

	@Override
	public String getIp() {
		return ip;
	}

	@Override
	public String getSsid() {
		// With no WifiBean on the state, the Wi-Fi getters return "" for strings and 0 for rsq.
		return state.getWifi()==null? "":state.getWifi().getSsid();
	}

	@Override
	public String getBssid() {
		return state.getWifi() == null?"":state.getWifi().getBssid();
	}

	@Override
	public int getRsq() {
		return state.getWifi() == null?0:state.getWifi().getRsq();
	}

	@Override
	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public void setBssid(String bssid) {
		// Reuses the existing bean, so ssid and rsq stay intact; setWifi attaches a freshly
		// created bean to the state.
		WifiBean wifiBean = state.getWifi();
		if (wifiBean == null) {
			wifiBean = new WifiBean();
		}
		wifiBean.setBssid(bssid);
		state.setWifi(wifiBean);
	}

	@Override
	public void setSsid(String ssid) {
		WifiBean wifiBean = state.getWifi();
		if (wifiBean == null) {
			wifiBean = new WifiBean();
		}
		wifiBean.setSsid(ssid);
		state.setWifi(wifiBean);
	}

	@Override
	public void setRsq(int rsq) {
		WifiBean wifiBean = state.getWifi();
		if (wifiBean == null) {
			wifiBean = new WifiBean();
		}
		wifiBean.setRsq(rsq);
		state.setWifi(wifiBean);
	}

	public String getBtMac() {
		return btMac;
	}

	@Override
	public void setBtMac(String btMac) {
		this.btMac = btMac;
	}

	public int getBatteryPower() {
		return batteryPower;
	}

	public void setBatteryPower(int batteryPower) {
		this.batteryPower = batteryPower;
	}

	public Pet getPet() {
		return mPet;
	}

	/**
	 * Nested records are saved before this row so their data is stored when the row is written;
	 * ownerId is first taken from owner and then replaced by user's id when user is set.
	 */
	public long save(){
		if (owner!=null) {
			owner.save();
			petId = owner.getPetId();
			ownerId = owner.getUserId();
		}

		if (user!=null){
			user.save();
			try {
				// If the user id does not parse as a long, the exception is printed and ownerId
				// keeps the owner's value or the one already set.
				ownerId = Long.parseLong(user.getUserId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (settings != null) {
			settings.save();
		}

		if (feed != null) {
			feed.save();
		}

		if (state != null) {
			state.save();
		}

		if(shared!=null){
			shared.save();
		}

		if(relation != null){
			relation.save();
		}

		if (deviceShared!=null){
			deviceShared.save();
		}

		return super.save();
	}

	/**
	 * A null argument is replaced with a blank Pet, so getPet returns non-null after any call to
	 * setPet.
	 */
	public void setPet(Pet mPet) {
		if (mPet==null) {
			mPet = new Pet();
		}
		this.mPet = mPet;
	}

	/**
	 * Call this after loading to fill mPet; a non-empty petId that UserInforUtils cannot resolve
	 * still ends up as a blank Pet through setPet.
	 */
	public void init(){
		if(TextUtils.isEmpty(getPetId())){
			setPet(new Pet());
		}else {
			setPet(UserInforUtils.getPetById(getPetId()));
		}

	}

	public String getCreatedAt() {
		return createdAt;
	}

	@Override
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public int getHardware() {
		return hardware;
	}

	@Override
	public void setHardware(int hardware) {
		this.hardware = hardware;
	}

	public void setNeedPromptError(boolean needPromptError) {
		this.needPromptError = needPromptError;
	}

	public boolean isNeedPromptError() {
		return needPromptError;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public String getChipid() {
		return chipid;
	}

	public void setChipid(String chipid) {
		this.chipid = chipid;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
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
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	@Override
	public String getSecret() {
		return secret;
	}

	@Override
	public void setSecret(String secret) {
		this.secret = secret;
	}

	public D4sSettings getSettings() {
		return settings;
	}

	public void setSettings(D4sSettings settings) {
		this.settings = settings;
	}

	@Override
	public String getSn() {
		return sn;
	}

	@Override
	public void setSn(String sn) {
		// Null or empty serials are ignored, so a partial update cannot clear a known sn.
		if (!TextUtils.isEmpty(sn)){
			this.sn = sn;
		}
	}

	public D4sDeviceState getState() {
		return state;
	}

	/**
	 * Compares error codes before replacing state: an empty new code clears the flag, a new code
	 * that differs from a non-null old one or follows a null old one sets it, and an unchanged
	 * code keeps the flag, e.g. old "E1" and new "E1" leave it as it was, while new "E2" sets it
	 * true.
	 */
	public void setState(D4sDeviceState state) {
		if (CommonUtils.isEmpty(state.getErrorCode())){
			needPromptError = false;
		}else if(this.state.getErrorCode()!=null&&!this.state.getErrorCode().equals(state.getErrorCode())){
			needPromptError = true;
		}else if(this.state.getErrorCode()==null){
			needPromptError = true;
		}
		this.state = state;
	}

	public float getTimezone() {
		return timezone;
	}

	public int getShareOpen() {
		return shareOpen;
	}

	public void setShareOpen(int shareOpen) {
		this.shareOpen = shareOpen;
	}

	/**
	 * Only the value 1 counts as open.
	 */
	public boolean isShareOpen(){
		return this.shareOpen == 1;
	}

	/**
	 * Ignores the int form; firmware changes only through the String overload.
	 */
	@Override
	public void setFirmware(int firmware) {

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
	public long getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public FeederSharedInfo getShared() {
		return shared;
	}

	public void setShared(FeederSharedInfo shared) {
		this.shared = shared;
	}

	@Override
	public DeviceRelation getRelation() {
		return relation;
	}

	@Override
	public void setRelation(DeviceRelation relation) {
		this.relation = relation;
	}

	public String getFirmwareDetailsJson() {
		return firmwareDetailsJson;
	}

	public void setFirmwareDetailsJson(String firmwareDetailsJson) {
		this.firmwareDetailsJson = firmwareDetailsJson;
	}

	public List<FirmwareDetails> getFirmwareDetails() {
		if (firmwareDetails!=null){
			return firmwareDetails;
		}else {
			return new Gson().fromJson(firmwareDetailsJson, new TypeToken<List<FirmwareDetails>>() {
			}.getType());
		}
	}

	public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
		this.firmwareDetails = firmwareDetails;
	}

	/**
	 * If CommonUtils accepts locale as a zone, its ID is used directly; otherwise timezone is read
	 * as hours, e.g. 5.5 gives 5.5 * 3600 * 1000 = 19800000 ms raw offset on a SimpleTimeZone with
	 * no daylight rules that keeps the default zone's ID.
	 */
	@Override
	public TimeZone getActualTimeZone() {
		if(CommonUtils.isTimeZoneActual(locale, timezone)){
			return TimeZone.getTimeZone(locale);
		}else{
			TimeZone defaultTimeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
			defaultTimeZone.setRawOffset((int) (timezone * 3600 * 1000));
			return defaultTimeZone;
		}
	}

	@Override
	public List<Pet> findRelatedPets() {
		if (relation!=null){
			return relation.getRelatedPets();
		}
		return null;
	}

	@Override
	public int getFirmwareResult() {
		return 0;
	}

	@Override
	public String getFirmwareStr() {
		return this.firmware;
	}

	@Override
	public DeviceShared getDeviceShared() {
		// Returns null whenever FamilyUtils finds this deviceId in a family list, even if
		// deviceShared is set.
		if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(),deviceId,20)) {
			return null;
		}
		return deviceShared;
	}

	public void setDeviceShared(DeviceShared deviceShared) {
		this.deviceShared = deviceShared;
	}
}
