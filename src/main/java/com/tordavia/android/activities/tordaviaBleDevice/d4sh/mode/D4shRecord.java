/*
 * Holds one device's record as a Sugar ORM row that also maps to JSON through Gson and fastjson,
 * and exposes it through DeviceInfos. The network fields SSID, BSSID and signal are not stored
 * here directly but are read from and written into the WifiBean inside the nested state object.
 * save() writes every non-null nested record first, such as owner, user, settings, state and
 * free-care info, and takes ownerId and petId from owner and user. The pet and the firmware-detail
 * list are skipped by the ORM: init() rebuilds the pet from petId, and the details are parsed on
 * demand from firmwareDetailsJson. setState decides from the old and new error codes whether an
 * error should be prompted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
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

public class D4shRecord extends SugarRecord implements Serializable, DeviceInfos {
    /**
     * The JSON key "id" maps here for both fastjson and Gson; the column is non-null and unique,
     * so the table keeps one row per device id.
     */
    @JSONField(name = "id")
    @SerializedName("id")
    @Column(name = "deviceId", notNull = true, unique = true)
    public long deviceId;

    public String btMac;

    /**
     * Not unique, so many rows may carry the same owner; save() refills it first from owner and
     * then from user.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    public String name;

    public String createdAt;
    public String secret;

    public String locale;

    /**
     * Offset in hours as a float; getActualTimeZone turns it into milliseconds whenever the locale
     * is not accepted as a zone id.
     */
    public float timezone;

    public UserBean user;

    public String toIotName;

    @Column(name = "typeCode", notNull = true)
    public int typeCode;

    public int modelCode;

    public int batteryPower;

    public String petId;

    public int shareOpen;

    public int autoUpgrade;

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public int moreService;

    public int free;

    public int freeChance;

    /**
     * Ignored by the ORM, so a loaded record has no pet until init() or setPet fills it.
     */
    @Ignore
    public Pet mPet;

    public Owner owner;

    /**
     * Returned by both getFirmware and getFirmwareStr until setFirmware(String) replaces it.
     */
    public String firmware = "999";

    public DeviceRelation relation;//关联的信息

    public String chipid;

    public String sn;

    public FeederSharedInfo shared;

    public DeviceShared deviceShared;

    /**
     * Boxed, so unlike the primitive fields this value and vlogIndate can be null when absent.
     */
    public Long vlogWorkTime;

    public Long vlogIndate;

    public D4Feed feed;

    public D4shSettings settings = new D4shSettings();

    /**
     * Created eagerly so the Wi-Fi accessors and setState can read state right after construction
     * without a null check.
     */
    public D4shDeviceState state = new D4shDeviceState();

    public D4shFreeCareInfo freeCareInfo;

    //服务信息
    public D4shCloudProduct cloudProduct;

    public int hardware;

    public boolean needPromptError = false; //设备是否需要提示错误信息

    public int p2pType;

    public String mac;

    public String ip;

    public int serviceStatus;

    public String firmwareDetailsJson;//详细版本信息实体集合

    /**
     * Not stored; getFirmwareDetails parses firmwareDetailsJson while this is null.
     */
    @Ignore
    public List<FirmwareDetails> firmwareDetails;

    public DifferentFeedPlan getMultiFeedItem() {
        return multiFeedItem;
    }

    public void setMultiFeedItem(DifferentFeedPlan multiFeedItem) {
        this.multiFeedItem = multiFeedItem;
    }

    public DifferentFeedPlan multiFeedItem;

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }
    /**
     * Defaults to true, so records from either constructor start in multi-feed mode until
     * setMultiFeed changes it.
     */
    public boolean multiFeed = true;

    public int getModelCode() {
        return modelCode;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    /**
     * Both constructors reset modelCode to 0; a typeCode of 0, the default here, later selects 25
     * rather than 26 in getDeviceShared.
     */
    public D4shRecord() {
        typeCode = 0;
        modelCode = 0;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public D4shRecord(int typeCode) {
        this.typeCode = typeCode;
        this.modelCode = 0;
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

    public String signupAt;

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public String getSsid() {
        // Falls back to an empty string, or 0 in getRsq, when state holds no WifiBean, so a
        // missing bean never causes a null dereference here.
        return state.getWifi() == null ? "" : state.getWifi().getSsid();
    }

    @Override
    public String getBssid() {
        return state.getWifi() == null ? "" : state.getWifi().getBssid();
    }

    @Override
    public int getRsq() {
        return state.getWifi() == null ? 0 : state.getWifi().getRsq();
    }

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public void setBssid(String bssid) {
        // Creates a WifiBean on first use and writes it back into state, so each of these three
        // setters keeps whatever the other two already set.
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null)
            wifiBean = new WifiBean();
        wifiBean.setBssid(bssid);
        state.setWifi(wifiBean);
    }

    @Override
    public void setSsid(String ssid) {
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null)
            wifiBean = new WifiBean();
        wifiBean.setSsid(ssid);
        state.setWifi(wifiBean);
    }

    @Override
    public void setRsq(int rsq) {
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null)
            wifiBean = new WifiBean();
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

    public void setPet(Pet pet) {
        // Null becomes a fresh Pet, so getPet is non-null after any setPet call; setmPet, by
        // contrast, stores the value as is.
        this.mPet = pet == null ? new Pet() : pet;
    }

    /**
     * Rebuilds the ORM-ignored pet: an empty or null petId gives a blank Pet, otherwise the pet is
     * looked up by id, and a lookup that returns null also ends as a blank Pet through setPet.
     */
    public void init() {
        if (TextUtils.isEmpty(getPetId())) {
            setPet(new Pet());
        } else {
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

    public D4shSettings getSettings() {
        return settings;
    }

    public void setSettings(D4shSettings settings) {
        this.settings = settings;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setSn(String sn) {
        // Null or empty values are ignored, so an earlier serial number survives a blank update.
        if (!TextUtils.isEmpty(sn))
            this.sn = sn;
    }

    public D4shDeviceState getState() {
        return state;
    }

    /**
     * The incoming state must be non-null. An empty new error code clears the prompt flag; a code
     * that differs from a non-null previous one sets it, as does any code arriving after a null
     * one; an identical code leaves the flag as it was. Example: previous A and new B give true,
     * while previous A and new A keep the current value.
     */
    public void setState(D4shDeviceState state) {
        if(CommonUtils.isEmpty(state.getErrorCode())){
            this.needPromptError = false;
        } else if (this.state.getErrorCode() != null && !this.state.getErrorCode().equals(state.getErrorCode())) {
            this.needPromptError = true;
        } else if (this.state.getErrorCode() == null) {
            this.needPromptError = true;
        }
        // Assigned only after the checks above, because they read the previous state's error code.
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

    public boolean isShareOpen() {
        // Only the value 1 counts as open; any other number reads as closed.
        return shareOpen == 1;
    }

    @Override
    public int getFirmwareResult() {
        // Always returns 0, whatever the record holds.
        return 0;
    }

    public String getFirmware() {
        return firmware;
    }

    @Override
    public void setFirmware(int firmware) {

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
        return this.deviceId;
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
        // A list given to setFirmwareDetails wins; otherwise the JSON is parsed again on every
        // call with nothing cached, and Gson yields null when firmwareDetailsJson is null.
        if(firmwareDetails!=null){
            return firmwareDetails;
        }

        Gson gson = new Gson();
        return gson.fromJson(firmwareDetailsJson, new TypeToken<List<FirmwareDetails>>(){}.getType());
    }

    public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
        this.firmwareDetails = firmwareDetails;
    }

    @Override
    public TimeZone getActualTimeZone() {
        // The locale is used as the zone ID when CommonUtils.isTimeZoneActual accepts it.
        // Otherwise a zone with the default zone's ID and no DST gets the stored offset, e.g. 5.5
        // hours gives 5.5 * 3600 * 1000 = 19800000 ms.
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        }
        TimeZone tz = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        tz.setRawOffset((int) (timezone * 3600 * 1000));
        return tz;
    }

    @Override
    public List<Pet> findRelatedPets() {
        // Null when no relation is attached, so callers must check before iterating.
        if (relation != null) {
            return relation.getRelatedPets();
        }
        return null;
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    @Override
    public DeviceShared getDeviceShared() {
        // Returns null when FamilyUtils finds this device in the family list, checked with 25 for
        // typeCode 0 and 26 for any other type; otherwise the stored sharing info is returned.
        if(FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(),deviceId,typeCode==0?25:26))
            return null;
        return deviceShared;
    }

    /**
     * Returns the stored sharing info without the family-list check that getDeviceShared applies.
     */
    public DeviceShared getRealDeviceShared() {
        return deviceShared;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    public D4shCloudProduct getCloudProduct() {
        return cloudProduct;
    }

    public void setCloudProduct(D4shCloudProduct cloudProduct) {
        this.cloudProduct = cloudProduct;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    /**
     * Unlike getPet and setPet, these pass the field straight through, so setmPet(null) leaves the
     * pet null.
     */
    public Pet getmPet() {
        return mPet;
    }

    public void setmPet(Pet mPet) {
        this.mPet = mPet;
    }

    public int getMoreService() {
        return moreService;
    }

    public void setMoreService(int moreService) {
        this.moreService = moreService;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getFreeChance() {
        return freeChance;
    }

    public void setFreeChance(int freeChance) {
        this.freeChance = freeChance;
    }

    public Long getVlogWorkTime() {
        return vlogWorkTime;
    }

    public void setVlogWorkTime(Long vlogWorkTime) {
        this.vlogWorkTime = vlogWorkTime;
    }

    public Long getVlogIndate() {
        return vlogIndate;
    }

    public void setVlogIndate(Long vlogIndate) {
        this.vlogIndate = vlogIndate;
    }

    public D4shFreeCareInfo getFreeCareInfo() {
        return freeCareInfo;
    }

    public void setFreeCareInfo(D4shFreeCareInfo freeCareInfo) {
        this.freeCareInfo = freeCareInfo;
    }

    @Override
    public long save() {
        // The owner is saved first and supplies petId and ownerId; a user then overrides ownerId
        // with its parsed userId, and a non-numeric id only prints the stack trace and keeps the
        // owner's value.
        if (owner != null) {
            owner.save();
            petId = owner.getPetId();
            ownerId = owner.getUserId();
        }
        if (user != null) {
            user.save();
            try {
                ownerId = Long.parseLong(user.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each remaining nested record is saved only when present, and all of them before
        // super.save() writes this row.
        if(cloudProduct != null){
            cloudProduct.save();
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
        if(shared != null){
            shared.save();
        }
        if (relation != null) {
            relation.save();
        }

        if(deviceShared != null){
            deviceShared.save();
        }
        if(freeCareInfo != null){
            freeCareInfo.save();
        }
        return super.save();
    }

}
