/*
 * Holds one device entry in two layers. The outer object carries list-level fields: id, group,
 * type string, banners, label and a refresh flag. It wraps a HomeDeviceDetail that carries the
 * device's readings, counters, warnings, ownership and sharing data as public fields with matching
 * accessors. Callers fill both objects through setters or direct field writes, then compare
 * entries with equals, which for the outer class looks only at the detail and the type string. The
 * detail's equals and hashCode cover most of its fields, so a change in any compared field makes
 * two snapshots unequal. Some getters don't return the raw field: getDeviceTypeId falls back to
 * the type string, getToDoList and getStatus substitute fresh defaults for null, and the two
 * sharing getters return null when FamilyUtils reports the device in the family list.
 */
package com.tordavia.android.activities.home.adapter.model;

import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sFeedState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HomeSettings;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.apiResponse.AppBanner;
import com.tordavia.android.model.DailyFeed;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Equality ignores id, groupId, createdAt, shared, banners, label, deviceTypeId, deviceTypeAndId
 * and the refresh flag. Two entries with equal details and equal type strings therefore compare
 * equal and hash alike even if their ids differ, and a hash-based collection will treat them as
 * one element.
 */
public class HomeDeviceData {
    private long createdAt;
    private int shared;
    private long groupId;
    private long id;
    private String type;
    private List<AppBanner> appBanner;
    private String labelText;
    private HomeDeviceDetail data;
    /**
     * Starts true, so a freshly built entry reports that it needs a refresh until
     * setNeedRefreshDevice(false) is called; it takes no part in equals or hashCode.
     */
    private boolean isNeedRefreshDevice = true;
    public boolean isNeedRefreshDevice() {
        return isNeedRefreshDevice;
    }

    public void setNeedRefreshDevice(boolean needRefreshDevice) {
        isNeedRefreshDevice = needRefreshDevice;
    }

    /**
     * Zero means unset: getDeviceTypeId then derives the value from type instead of returning 0.
     */
    private int deviceTypeId;
    private String deviceTypeAndId;

    public String getDeviceTypeAndId() {
        return deviceTypeAndId;
    }

    public void setDeviceTypeAndId(String deviceTypeAndId) {
        this.deviceTypeAndId = deviceTypeAndId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * A nonzero stored id always wins, even if it disagrees with type. With deviceTypeId 0, the
     * result is whatever CommonUtils.getDeviceTypeByString returns for the current type, so
     * changing type later changes the result too; calling setDeviceTypeId(0) restores that
     * fallback.
     */
    public int getDeviceTypeId() {
        // Without an explicit type id, derive it from the type string
        if (deviceTypeId == 0) {
            return CommonUtils.getDeviceTypeByString(type);
        }
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public List<AppBanner> getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(List<AppBanner> appBanner) {
        this.appBanner = appBanner;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }


    /**
     * Returns the stored detail with no default, so it is null until setData is called; equals and
     * hashCode both dereference it.
     */
    public HomeDeviceDetail getData() {
        return data;
    }

    public void setData(HomeDeviceDetail data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Compares only the detail, through HomeDeviceDetail.equals, and the type string. Both must be
     * non-null on this entry, because getData().equals and getType().equals throw
     * NullPointerException otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeDeviceData)) return false;
        HomeDeviceData that = (HomeDeviceData) o;
        // A null detail on the other entry just yields false here, through the instanceof check in
        // HomeDeviceDetail.equals, rather than an exception.
        if (!this.getData().equals(that.getData())) return false;
        return this.getType().equals(that.getType());
    }

    /**
     * Combines the same two values equals uses: result = 31 * detailHash + typeHash, so entries
     * equal under equals always hash alike. Like equals, it throws on a null data or type.
     */
    @Override
    public int hashCode() {
        int result = this.getData().hashCode();
        result = 31 * result + this.getType().hashCode();
        return result;
    }

    /**
     * Mutable holder for one device's readings and metadata, exposed both as public fields and
     * accessors. The defaults applied in some getters (empty to-do list, default status, family
     * filtering on sharing) take effect only when reading through those getters, not on direct
     * field access.
     */
    public static class HomeDeviceDetail {


        public String preview;


        public String aesKey;

        /**
         * cwtTip, drinkCount, drinkTimeAvg, homeMode, createdAt, deviceSerial, onlineStatus and
         * feedState are left out of equals and hashCode. Two details that differ only in these
         * fields are equal.
         */
        public int cwtTip;
        public float temp;
        public int current;
        public int voltage;
        public float targetTemp;
        public long tempTime;
        public long heatStatusTime;
        public int highWarning;
        public int leftTime;
        public int noUpWarning;
        public long remainTime;
        public int isActive;
        public Event event;
        public int moduleStatus;
        public int serviceStatus;
        public int toiletCount;
        public int toiletTimeAvg;
        /**
         * The three package values are floats. equals compares them with Float.compare, so NaN
         * matches NaN but 0.0f and -0.0f differ.
         */
        public float packageTotalCount;
        public float packageUsedCount;
        public float packageIgnoreState;
        public int autoSync;
        /**
         * May stay null; read it through getToDoList to get an empty list instead.
         */
        public List<ToDoBean> toDoList;

        /**
         * Returns a new empty list on each call while the field is null, and that list is not
         * stored, so items added to it are lost; call setToDoList to keep a list. equals reads the
         * field itself, so a null list and an empty list compare unequal.
         */
        public List<ToDoBean> getToDoList() {
            if (toDoList == null) {
                return new ArrayList<>();
            }
            return toDoList;
        }

        public void setToDoList(List<ToDoBean> toDoList) {
            this.toDoList = toDoList;
        }

        public int getCwtTip() {
            return cwtTip;
        }

        public void setCwtTip(int cwtTip) {
            this.cwtTip = cwtTip;
        }

        public int drinkCount;
        public int drinkTimeAvg;
        public int getDrinkCount() {
            return drinkCount;
        }

        public void setDrinkCount(int drinkCount) {
            this.drinkCount = drinkCount;
        }

        public int getDrinkTimeAvg() {
            return drinkTimeAvg;
        }

        public void setDrinkTimeAvg(int drinkTimeAvg) {
            this.drinkTimeAvg = drinkTimeAvg;
        }

        public int homeMode;

        public int getHomeMode() {
            return homeMode;
        }

        public void setHomeMode(int homeMode) {
            this.homeMode = homeMode;
        }

        /**
         * A String, unlike the outer entry's long createdAt; the two are separate fields and
         * setting one does not touch the other.
         */
        public String createdAt;
        public String deviceSerial;
        public boolean onlineStatus;

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public boolean isOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(boolean onlineStatus) {
            this.onlineStatus = onlineStatus;
        }
        public float getPackageIgnoreState() {
            return packageIgnoreState;
        }

        public void setPackageIgnoreState(float packageIgnoreState) {
            this.packageIgnoreState = packageIgnoreState;
        }

        public float getPackageUsedCount() {
            return packageUsedCount;
        }

        public void setPackageUsedCount(float packageUsedCount) {
            this.packageUsedCount = packageUsedCount;
        }

        public int getToiletCount() {
            return toiletCount;
        }

        public void setToiletCount(int toiletCount) {
            this.toiletCount = toiletCount;
        }

        public int getToiletTimeAvg() {
            return toiletTimeAvg;
        }

        public void setToiletTimeAvg(int toiletTimeAvg) {
            this.toiletTimeAvg = toiletTimeAvg;
        }

        public float getPackageTotalCount() {
            return packageTotalCount;
        }

        public void setPackageTotalCount(float packageTotalCount) {
            this.packageTotalCount = packageTotalCount;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public int colorSetting;

        public int getColorSetting() {
            return colorSetting;
        }

        public void setColorSetting(int colorSetting) {
            this.colorSetting = colorSetting;
        }

        public int ozoneState;

        public int getOzoneState() {
            return ozoneState;
        }

        public void setOzoneState(int ozoneState) {
            this.ozoneState = ozoneState;
        }

        public String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public float getTemp() {
            return temp;
        }

        public void setTemp(float temp) {
            this.temp = temp;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getVoltage() {
            return voltage;
        }

        public void setVoltage(int voltage) {
            this.voltage = voltage;
        }

        public float getTargetTemp() {
            return targetTemp;
        }

        public void setTargetTemp(float targetTemp) {
            this.targetTemp = targetTemp;
        }

        public long getTempTime() {
            return tempTime;
        }

        public void setTempTime(long tempTime) {
            this.tempTime = tempTime;
        }

        public long getHeatStatusTime() {
            return heatStatusTime;
        }

        public void setHeatStatusTime(long heatStatusTime) {
            this.heatStatusTime = heatStatusTime;
        }

        public int getHighWarning() {
            return highWarning;
        }

        public void setHighWarning(int highWarning) {
            this.highWarning = highWarning;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public int getNoUpWarning() {
            return noUpWarning;
        }

        public void setNoUpWarning(int noUpWarning) {
            this.noUpWarning = noUpWarning;
        }

        public int getHeatStatus() {
            return heatStatus;
        }

        public void setHeatStatus(int heatStatus) {
            this.heatStatus = heatStatus;
        }

        public int getCurrentWarning() {
            return currentWarning;
        }

        public void setCurrentWarning(int currentWarning) {
            this.currentWarning = currentWarning;
        }

        public int getVoltageWarning() {
            return voltageWarning;
        }

        public void setVoltageWarning(int voltageWarning) {
            this.voltageWarning = voltageWarning;
        }

        public int getLiquidLack() {
            return liquidLack;
        }

        public void setLiquidLack(int liquidLack) {
            this.liquidLack = liquidLack;
        }

        public int getControlSettings() {
            return controlSettings;
        }

        public void setControlSettings(int controlSettings) {
            this.controlSettings = controlSettings;
        }

        public int getModuleStatus() {
            return moduleStatus;
        }

        public void setModuleStatus(int moduleStatus) {
            this.moduleStatus = moduleStatus;
        }

        /**
         * These five fields are declared after their accessors above. Field order has no effect on
         * access in Java, and all five take part in equals and hashCode.
         */
        public int heatStatus;
        public int currentWarning;
        public int voltageWarning;
        public int liquidLack;
        public int controlSettings;

        public int refreshing;
        public int sprayCount;

        public int getRefreshing() {
            return refreshing;
        }

        public void setRefreshing(int refreshing) {
            this.refreshing = refreshing;
        }

        public int getSprayCount() {
            return sprayCount;
        }

        public void setSprayCount(int sprayCount) {
            this.sprayCount = sprayCount;
        }

        public int factor;

        public int getFactor() {
            return factor;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        /**
         * Compared with ArrayList.equals, which matches element by element in order through
         * GoData.equals. Two lists with the same items in a different order are unequal.
         */
        public ArrayList<GoData> godata;

        public ArrayList<GoData> getGodata() {
            return godata;
        }

        public void setGodata(ArrayList<GoData> godata) {
            this.godata = godata;
        }

        /**
         * Starts as a new HomeSettings, so it is non-null until setSettings(null) is called. It
         * takes part in equals through HomeSettings.equals.
         */
        public HomeSettings settings = new HomeSettings();

        public HomeSettings getSettings() {
            return settings;
        }

        public void setSettings(HomeSettings settings) {
            this.settings = settings;
        }

        public String watchRecord;

        public String getWatchRecord() {
            return watchRecord;
        }

        public void setWatchRecord(String watchRecord) {
            this.watchRecord = watchRecord;
        }

        /**
         * This is not the detail itself. The outer HomeDeviceData.getData returns this
         * HomeDeviceDetail, whereas getData here returns this list of integers.
         */
        public ArrayList<Integer> data;

        public ArrayList<Integer> getData() {
            return data;
        }

        public void setData(ArrayList<Integer> data) {
            this.data = data;
        }

        public DailyFeed dailyFeed;

        public DailyFeed getDailyFeed() {
            return dailyFeed;
        }

        public void setDailyFeed(DailyFeed dailyFeed) {
            this.dailyFeed = dailyFeed;
        }

        /**
         * Starts true and, unlike the outer refresh flag, is part of equals and hashCode. Flipping
         * it makes an otherwise identical snapshot unequal.
         */
        public boolean isLoading = true;

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public int typeCode;

        public int getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(int typeCode) {
            this.typeCode = typeCode;
        }

        public int lackWarning;

        public int getLackWarning() {
            return lackWarning;
        }

        public void setLackWarning(int lackWarning) {
            this.lackWarning = lackWarning;
        }

        public int runStatus;

        public int getRunStatus() {
            return runStatus;
        }

        public void setRunStatus(int runStatus) {
            this.runStatus = runStatus;
        }

        public int lowBattery;

        public int getLowBattery() {
            return lowBattery;
        }

        public void setLowBattery(int lowBattery) {
            this.lowBattery = lowBattery;
        }

        public String syncTime;

        public String getSyncTime() {
            return syncTime;
        }

        public void setSyncTime(String syncTime) {
            this.syncTime = syncTime;
        }


        public String getAesKey() {
            return aesKey;
        }

        public void setAesKey(String aesKey) {
            this.aesKey = aesKey;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String sn;
        public String secret;
        public int power;
        public int errState;
        public int mode;
        public DeviceShared deviceShared;
        public int battery;
        public int hardware;
        /**
         * Separate from the outer entry's id. The family-list checks in getDeviceShared(int) and
         * getShared pass this value, which is 0 until setId is called.
         */
        public long id;
        public String petId;
        public String desc;
        public String name;
        public int state;
        public Owner owner;
        public String ownerNick; //拥有者的用户昵称
        public int own;
        public int goal;
        public DeviceRelation relation;
        public HomeDeviceStatus status;
        /**
         * Same name as the outer int shared but of type FeederSharedInfo; read it through
         * getShared to apply the family filtering.
         */
        public FeederSharedInfo shared;


        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getErrState() {
            return errState;
        }

        public void setErrState(int errState) {
            this.errState = errState;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public DeviceShared getDeviceShared() {
            return deviceShared;
        }
        /**
         * 获取设备共享者信息,
         */
        public DeviceShared getDeviceShared(int type) {
            // Returns null whenever FamilyUtils reports this detail's id under the given type in
            // the family list, and returns the stored deviceShared otherwise. The no-argument
            // overload skips the check and returns the field as it is.
            if(FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), id, type)){
                return null;
            }else {
                return deviceShared;
            }
        }

        public void setDeviceShared(DeviceShared deviceShared) {
            this.deviceShared = deviceShared;
        }

        public DeviceRelation getRelation() {
            return relation;
        }

        public void setRelation(DeviceRelation relation) {
            this.relation = relation;
        }

        public int getGoal() {
            return goal;
        }

        public void setGoal(int goal) {
            this.goal = goal;
        }

        public Owner getOwner() {
            return owner;
        }

        public void setOwner(Owner owner) {
            this.owner = owner;
        }

        public FeederSharedInfo getShared() {
            // Same check as getDeviceShared(int) but with the type fixed at 5. The result can
            // change without any setter being called if the family list changes.
            if(FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), id, 5)){
                return null;
            }else {
                return shared;
            }
        }

        public void setShared(FeederSharedInfo shared) {
            this.shared = shared;
        }

        public int getBattery() {
            return battery;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public int getHardware() {
            return hardware;
        }

        public void setHardware(int hardware) {
            this.hardware = hardware;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }


        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
        public void setState(int state) {
            this.state = state;
        }
        public int getState() {
            return state;
        }

        public void setOwnerNick(String ownerNick) {
            this.ownerNick = ownerNick;
        }

        public String getOwnerNick() {
            return ownerNick;
        }

        public void setOwn(int own) {
            this.own = own;
        }

        public int getOwn() {
            return own;
        }


        /**
         * Compares field by field: ints and longs with ==, floats with Float.compare, and objects
         * with Objects.equals, so two nulls match. Fields are read directly, not through getters,
         * so the null defaults of getStatus and getToDoList and the family filtering of getShared
         * never affect the result.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HomeDeviceDetail)) return false;
            HomeDeviceDetail that = (HomeDeviceDetail) o;
            // For example, status null on one side and a set HomeDeviceStatus on the other compare
            // unequal here, whatever getStatus would return for the null side. Likewise, shared is
            // compared even when getShared would return null for both details.
            return battery == that.battery && hardware == that.hardware && id == that.id && state == that.state && own == that.own && goal == that.goal && controlSettings == that.controlSettings && colorSetting == that.colorSetting && errState == that.errState && mode == that.mode && power == that.power && lowBattery == that.lowBattery && lackWarning == that.lackWarning && runStatus == that.runStatus && typeCode == that.typeCode && liquidLack == that.liquidLack && currentWarning == that.currentWarning && voltageWarning == that.voltageWarning && heatStatus == that.heatStatus && Float.compare(that.temp, temp) == 0 && current == that.current && voltage == that.voltage && Float.compare(that.targetTemp, targetTemp) == 0 && tempTime == that.tempTime && heatStatusTime == that.heatStatusTime && highWarning == that.highWarning && leftTime == that.leftTime && noUpWarning == that.noUpWarning && remainTime == that.remainTime && isActive == that.isActive && ozoneState == that.ozoneState && moduleStatus == that.moduleStatus && serviceStatus == that.serviceStatus && toiletCount == that.toiletCount && toiletTimeAvg == that.toiletTimeAvg && Float.compare(that.packageTotalCount, packageTotalCount) == 0 && Float.compare(that.packageUsedCount, packageUsedCount) == 0 && Float.compare(that.packageIgnoreState, packageIgnoreState) == 0 && autoSync == that.autoSync && isLoading == that.isLoading && sprayCount == that.sprayCount && refreshing == that.refreshing && factor == that.factor && Objects.equals(petId, that.petId) && Objects.equals(name, that.name) && Objects.equals(ownerNick, that.ownerNick) && Objects.equals(syncTime, that.syncTime) && Objects.equals(owner, that.owner) && Objects.equals(desc, that.desc) && Objects.equals(status, that.status) && Objects.equals(shared, that.shared) && Objects.equals(relation, that.relation) && Objects.equals(deviceShared, that.deviceShared) && Objects.equals(token, that.token) && Objects.equals(toDoList, that.toDoList) && Objects.equals(event, that.event) && Objects.equals(dailyFeed, that.dailyFeed) && Objects.equals(data, that.data) && Objects.equals(godata, that.godata) && Objects.equals(watchRecord, that.watchRecord) && Objects.equals(settings, that.settings) && Objects.equals(sn, that.sn) && Objects.equals(secret, that.secret) && Objects.equals(preview, that.preview) && Objects.equals(aesKey, that.aesKey);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the set of fields equals compares, though listed in a different
            // order; only the set matters for consistency. A field added to one method must be
            // added to the other, or equal details may hash differently. Objects.hash boxes each
            // primitive, so floats hash via Float.hashCode, which agrees with Float.compare.
            return Objects.hash(battery, hardware, id, state, petId, name, ownerNick, syncTime, own, goal, owner, desc, status, controlSettings, shared, colorSetting, relation, deviceShared, token, toDoList, errState, mode, power, lowBattery, lackWarning, runStatus, typeCode, liquidLack, currentWarning, voltageWarning, heatStatus, temp, current, voltage, targetTemp, tempTime, heatStatusTime, highWarning, leftTime, noUpWarning, remainTime, isActive, ozoneState, event, moduleStatus, serviceStatus, toiletCount, toiletTimeAvg, packageTotalCount, packageUsedCount, packageIgnoreState, autoSync, isLoading, dailyFeed, data, godata, watchRecord, settings, sprayCount, refreshing, factor, sn, secret, preview, aesKey);
        }

        /**
         * A null status yields a new HomeDeviceStatus on every call, and it is not stored, so
         * changes made to it are lost. Set a real object with setStatus first.
         */
        public HomeDeviceStatus getStatus() {
            if(status == null){
                return new HomeDeviceStatus();
            }
            return status;
        }

        public void setStatus(HomeDeviceStatus status) {
            this.status = status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public int getAutoSync() {
            return autoSync;
        }

        public void setAutoSync(int autoSync) {
            this.autoSync = autoSync;
        }
        /**
         * Also left out of equals and hashCode, so a change in feed state alone does not make two
         * details differ.
         */
        public D4sFeedState feedState;

        public D4sFeedState getFeedState() {
            return feedState;
        }

        public void setFeedState(D4sFeedState feedState) {
            this.feedState = feedState;
        }

        public Event getEvent() {
            return event;
        }

        public void setEvent(Event event) {
            this.event = event;
        }

    }
}
