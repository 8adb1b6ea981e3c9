/*
 * Holds one snapshot of a device's reported status for the home screen as a flat, mutable set of
 * public fields. Each field has a getter and setter that read or write it directly with no checks,
 * so a direct field write and a setter call have the same effect. Fields for many kinds of device
 * sit side by side. Any field a device does not report keeps its Java default of 0, false or null,
 * except targetTemp and cPoint, which have explicit initial values. equals and hashCode cover the
 * same set of fields, so two snapshots can be compared field by field. w7hAWAvailable and
 * w7hCameraAvailable derive a boolean from errorCode and several install and state fields, and
 * they read through the getters, so a null errorCode is seen as an empty string.
 */
package com.tordavia.android.activities.home.adapter.model;

import com.tordavia.android.activities.cozy.mode.CozyDewPoint;
import com.tordavia.android.activities.feeder.model.FeederContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.LightState;
import com.tordavia.android.model.WifiBean;

import java.util.Objects;

public class HomeDeviceStatus {


    /**
     * Read by w7hAWAvailable, where it counts only when it is above 0 and liftValveState is also
     * 4.
     */
    public long drinkTime;
    public int disinfectState;
    public int stgFullState;
    public int heatInstall;
    public int cwtInstall;
    public int heatState;
    public int liftValveState;
    public int liftLiveState;
    public int pumpState;
    public int waterPumpState;
    /**
     * addWaterState, flushState and disinfectState matter to w7hAWAvailable only when the work
     * mode from workState matches. addWaterState must be 1 with mode 2, flushState must be 1 with
     * mode 1, and disinfectState must be non-zero with mode 4.
     */
    public int addWaterState;
    public int flushState;
    public int wtState;
    /**
     * A value of 2 on its own makes the default branch of w7hAWAvailable return true.
     */
    public int cwtState;
    /**
     * stgInstall and wtInstall default to 0, and 0 in either one makes w7hAWAvailable return true.
     * A snapshot whose install fields were never filled therefore reports true there.
     */
    public int stgInstall;
    public int wtInstall;
    public int conservationStatus;
    /**
     * equals compares it with Objects.equals, so a null on both sides counts as equal and a null
     * on one side counts as unequal.
     */
    public FeederContract mContract;//喂食器设备合约
    public int boxState;
    public int weightState;
    public int trunkState;
    public int cameraPosition;
    /**
     * Boxed, like packageInstall, cameraStatus, safeWarn and agree, so it starts as null rather
     * than 0. Unboxing the getter's result into a primitive throws NullPointerException while it
     * is still null.
     */
    public Integer baggingState;
    public int topIns;
    public int piIns;
    public long wanderTime;
    public Long packageInstall;
    public int packageState;
    public int sprayModule;
    public Integer cameraStatus;
    public Integer safeWarn;
    public int suspendStatus;//暂停状态
    public int runStatus;
    public int electricStatus;//猫砂电量不足状态
    public int powerStatus;
    public int noUpWarning;
    public int finalTemp;
    public int eating;
    public int feeding;
    /**
     * equals compares it with Float.compare rather than ==, so NaN equals NaN and 0.0f differs
     * from -0.0f.
     */
    public float refresh;//刷新比例
    public int sandTrayState;
    public int sandTrayUseCount;
    public int versionNo;
    public Integer agree;
    public int sprayLeftDays;
    public int deodorantLeftDays;
    public boolean lowPower;//猫砂是否电量过低
    public int sandUse;//猫砂已使用
    public LightState lightState;
    public boolean boxFull;
    public boolean sandLack;
    public boolean liquidLack;
    public int status;
    /**
     * Only used by equals and hashCode in this class.
     */
    public RefreshState refreshState;
    /**
     * w7hAWAvailable reads its work mode and guards each read with a null check, so this may
     * safely stay null.
     */
    public WorkState workState;
    public int box;//集便箱容量
    public int sandPercent;//猫砂容量
    public int sandWeight;//猫砂湿重
    public long petInTime; //宠猫进入时间, 0无效, >0有效值
    public int liquid;//饮水剩余水量百分比
    public int power;
    public String errorDetail;
    public int food1;//余粮比例
    public int food2;//余粮比例
    public WifiBean wifi;
    public int pim;
    public int overall;
    public int desiccantLeftDays;
    public int percent;
    public int inTemp;
    public int inHumi;
    /**
     * Compared in equals with Float.compare, the same way as refresh.
     */
    public float temp;
    public int mode;
    public int ota;//是否需要升级 1需要升级
    public int petIn;
    public boolean record;//是否正在录像
    public int batteryPower;//电量
    public int batteryStatus;//充电状态
    /**
     * Starts as a fresh CozyDewPoint, so getcPoint returns a non-null value until setcPoint(null)
     * or a direct write replaces it.
     */
    public CozyDewPoint cPoint = new CozyDewPoint();
    /**
     * Starts at -1000 rather than 0, so a fresh object can be told apart from one whose target was
     * set to 0, and the two are not equal.
     */
    public int targetTemp = -1000; //温度开关打开后,设定的目标温度
    public int tempCtrMode; //当前温度模式
    public int manualTemp; //手动模式下的温度
    public int workStat; //工作状态
    public String errorMsg;
    public int errorLevel;// 错误等级
    /**
     * The raw value is stored here and used in equals and hashCode, while getErrorCode turns null
     * into an empty string. A null code and an empty code therefore read the same through the
     * getter but make two objects unequal.
     */
    public String errorCode;

    public long getDrinkTime() {
        return drinkTime;
    }

    public void setDrinkTime(long drinkTime) {
        this.drinkTime = drinkTime;
    }

    public int getDisinfectState() {
        return disinfectState;
    }

    public void setDisinfectState(int disinfectState) {
        this.disinfectState = disinfectState;
    }

    public int getStgFullState() {
        return stgFullState;
    }

    public void setStgFullState(int stgFullState) {
        this.stgFullState = stgFullState;
    }

    public int getHeatInstall() {
        return heatInstall;
    }

    public void setHeatInstall(int heatInstall) {
        this.heatInstall = heatInstall;
    }

    public int getCwtInstall() {
        return cwtInstall;
    }

    public void setCwtInstall(int cwtInstall) {
        this.cwtInstall = cwtInstall;
    }

    public int getHeatState() {
        return heatState;
    }

    public void setHeatState(int heatState) {
        this.heatState = heatState;
    }

    public int getLiftValveState() {
        return liftValveState;
    }

    public int getLiftLiveState() {
        return liftLiveState;
    }

    public void setLiftLiveState(int liftLiveState) {
        this.liftLiveState = liftLiveState;
    }

    public void setLiftValveState(int liftValveState) {
        this.liftValveState = liftValveState;
    }

    public int getPumpState() {
        return pumpState;
    }

    public void setPumpState(int pumpState) {
        this.pumpState = pumpState;
    }

    public int getWaterPumpState() {
        return waterPumpState;
    }

    public void setWaterPumpState(int waterPumpState) {
        this.waterPumpState = waterPumpState;
    }

    public int getAddWaterState() {
        return addWaterState;
    }

    public void setAddWaterState(int addWaterState) {
        this.addWaterState = addWaterState;
    }

    public int getFlushState() {
        return flushState;
    }

    public void setFlushState(int flushState) {
        this.flushState = flushState;
    }

    public int getWtState() {
        return wtState;
    }

    public void setWtState(int wtState) {
        this.wtState = wtState;
    }

    public int getCwtState() {
        return cwtState;
    }

    public void setCwtState(int cwtState) {
        this.cwtState = cwtState;
    }

    public int getStgInstall() {
        return stgInstall;
    }

    public void setStgInstall(int stgInstall) {
        this.stgInstall = stgInstall;
    }

    public int getWtInstall() {
        return wtInstall;
    }

    public void setWtInstall(int wtInstall) {
        this.wtInstall = wtInstall;
    }

    public int getConservationStatus() {
        return conservationStatus;
    }

    public void setConservationStatus(int conservationStatus) {
        this.conservationStatus = conservationStatus;
    }

    public FeederContract getmContract() {
        return mContract;
    }

    public void setmContract(FeederContract mContract) {
        this.mContract = mContract;
    }

    public int getBoxState() {
        return boxState;
    }

    public void setBoxState(int boxState) {
        this.boxState = boxState;
    }

    public int getWeightState() {
        return weightState;
    }

    public void setWeightState(int weightState) {
        this.weightState = weightState;
    }

    public int getTrunkState() {
        return trunkState;
    }

    public void setTrunkState(int trunkState) {
        this.trunkState = trunkState;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public Integer getBaggingState() {
        return baggingState;
    }

    public void setBaggingState(Integer baggingState) {
        this.baggingState = baggingState;
    }

    public int getTopIns() {
        return topIns;
    }

    public void setTopIns(int topIns) {
        this.topIns = topIns;
    }

    public int getPiIns() {
        return piIns;
    }

    public void setPiIns(int piIns) {
        this.piIns = piIns;
    }

    public long getWanderTime() {
        return wanderTime;
    }

    public void setWanderTime(long wanderTime) {
        this.wanderTime = wanderTime;
    }

    public Long getPackageInstall() {
        return packageInstall;
    }

    public void setPackageInstall(Long packageInstall) {
        this.packageInstall = packageInstall;
    }

    public int getPackageState() {
        return packageState;
    }

    public void setPackageState(int packageState) {
        this.packageState = packageState;
    }

    public int getSprayModule() {
        return sprayModule;
    }

    public void setSprayModule(int sprayModule) {
        this.sprayModule = sprayModule;
    }

    public Integer getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(Integer cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    /**
     * Overloads setSafeWarn(int) further down. This overload is picked for an Integer argument or
     * a null literal, and it is the only setter that can put null back into safeWarn.
     */
    public void setSafeWarn(Integer safeWarn) {
        this.safeWarn = safeWarn;
    }

    public int getSuspendStatus() {
        return suspendStatus;
    }

    public void setSuspendStatus(int suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public int getElectricStatus() {
        return electricStatus;
    }

    public void setElectricStatus(int electricStatus) {
        this.electricStatus = electricStatus;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public int getNoUpWarning() {
        return noUpWarning;
    }

    public void setNoUpWarning(int noUpWarning) {
        this.noUpWarning = noUpWarning;
    }

    /**
     * Returns the boxed value, which is null until one of the two setters or a direct write stores
     * something.
     */
    public Integer getSafeWarn() {
        return safeWarn;
    }

    /**
     * Picked for int arguments. The value is autoboxed, so this overload never leaves the field
     * null.
     */
    public void setSafeWarn(int safeWarn) {
        this.safeWarn = safeWarn;
    }

    public int getFinalTemp() {
        return finalTemp;
    }

    public void setFinalTemp(int finalTemp) {
        this.finalTemp = finalTemp;
    }

    public int getEating() {
        return eating;
    }

    public void setEating(int eating) {
        this.eating = eating;
    }

    public int getFeeding() {
        return feeding;
    }

    public void setFeeding(int feeding) {
        this.feeding = feeding;
    }

    public float getRefresh() {
        return refresh;
    }

    public void setRefresh(float refresh) {
        this.refresh = refresh;
    }

    public int getSandTrayState() {
        return sandTrayState;
    }

    public void setSandTrayState(int sandTrayState) {
        this.sandTrayState = sandTrayState;
    }

    public int getSandTrayUseCount() {
        return sandTrayUseCount;
    }

    public void setSandTrayUseCount(int sandTrayUseCount) {
        this.sandTrayUseCount = sandTrayUseCount;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public Integer getAgree() {
        return agree;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }

    public int getSprayLeftDays() {
        return sprayLeftDays;
    }

    public void setSprayLeftDays(int sprayLeftDays) {
        this.sprayLeftDays = sprayLeftDays;
    }

    public int getDeodorantLeftDays() {
        return deodorantLeftDays;
    }

    public void setDeodorantLeftDays(int deodorantLeftDays) {
        this.deodorantLeftDays = deodorantLeftDays;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public int getSandUse() {
        return sandUse;
    }

    public void setSandUse(int sandUse) {
        this.sandUse = sandUse;
    }

    public LightState getLightState() {
        return lightState;
    }

    public void setLightState(LightState lightState) {
        this.lightState = lightState;
    }

    public boolean isSandLack() {
        return sandLack;
    }

    public void setSandLack(boolean sandLack) {
        this.sandLack = sandLack;
    }

    public boolean isBoxFull() {
        return boxFull;
    }

    public void setBoxFull(boolean boxFull) {
        this.boxFull = boxFull;
    }

    public boolean isLiquidLack() {
        return liquidLack;
    }

    public void setLiquidLack(boolean liquidLack) {
        this.liquidLack = liquidLack;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public RefreshState getRefreshState() {
        return refreshState;
    }

    public void setRefreshState(RefreshState refreshState) {
        this.refreshState = refreshState;
    }

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public int getSandPercent() {
        return sandPercent;
    }

    public void setSandPercent(int sandPercent) {
        this.sandPercent = sandPercent;
    }

    public int getSandWeight() {
        return sandWeight;
    }

    public void setSandWeight(int sandWeight) {
        this.sandWeight = sandWeight;
    }

    public long getPetInTime() {
        return petInTime;
    }

    public void setPetInTime(long petInTime) {
        this.petInTime = petInTime;
    }

    public int getLiquid() {
        return liquid;
    }

    public void setLiquid(int liquid) {
        this.liquid = liquid;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /**
     * Declared among the accessors rather than with the other fields. It has no initializer, so
     * its position does not matter, and equals and hashCode include it next to food1 and food2.
     */
    public int food;//余粮比例

    public int getFood() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public CozyDewPoint getcPoint() {
        return cPoint;
    }

    public void setcPoint(CozyDewPoint cPoint) {
        this.cPoint = cPoint;
    }

    /**
     * Returns -1000 until a target is assigned.
     */
    public int getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(int targetTemp) {
        this.targetTemp = targetTemp;
    }

    public int getTempCtrMode() {
        return tempCtrMode;
    }

    public void setTempCtrMode(int tempCtrMode) {
        this.tempCtrMode = tempCtrMode;
    }

    public int getManualTemp() {
        return manualTemp;
    }

    public void setManualTemp(int manualTemp) {
        this.manualTemp = manualTemp;
    }

    public int getWorkStat() {
        return workStat;
    }

    public void setWorkStat(int workStat) {
        this.workStat = workStat;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    /**
     * Turns null into an empty string so callers can call equals on the result or switch on it
     * without a null check. w7hAWAvailable depends on this, because switching on a null String
     * throws NullPointerException.
     */
    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getDesiccantLeftDays() {
        return desiccantLeftDays;
    }

    public void setDesiccantLeftDays(int desiccantLeftDays) {
        this.desiccantLeftDays = desiccantLeftDays;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getInTemp() {
        return inTemp;
    }

    public void setInTemp(int inTemp) {
        this.inTemp = inTemp;
    }

    public int getInHumi() {
        return inHumi;
    }

    public void setInHumi(int inHumi) {
        this.inHumi = inHumi;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getOta() {
        return ota;
    }

    public void setOta(int ota) {
        this.ota = ota;
    }

    public int getPetIn() {
        return petIn;
    }

    public void setPetIn(int petIn) {
        this.petIn = petIn;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public int getAutoworkType() {
        return autoworkType;
    }

    public void setAutoworkType(int autoworkType) {
        this.autoworkType = autoworkType;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getLivePower() {
        return livePower;
    }

    public void setLivePower(int livePower) {
        this.livePower = livePower;
    }

    public int getLiveTemp() {
        return liveTemp;
    }

    public void setLiveTemp(int liveTemp) {
        this.liveTemp = liveTemp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFood1() {
        return food1;
    }

    public void setFood1(int food1) {
        this.food1 = food1;
    }

    public int getFood2() {
        return food2;
    }

    public void setFood2(int food2) {
        this.food2 = food2;
    }

    /**
     * These four fields are declared after the accessors that use them, which Java allows because
     * methods may refer to fields declared later. Each starts at 0 and is part of equals and
     * hashCode.
     */
    public int autoworkType;
    public int leftTime;
    public int livePower;
    public int liveTemp;

    /**
     * Uses instanceof, so subclasses are accepted. Primitives are compared with ==, the two floats
     * with Float.compare, and each reference field with Objects.equals, which handles null and
     * otherwise relies on that type's own equals. Any field added to this comparison must also be
     * added to hashCode, or equal objects could hash differently.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference skips the long field-by-field comparison.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof HomeDeviceStatus)) return false;
        HomeDeviceStatus status1 = (HomeDeviceStatus) o;
        // The whole result is one && chain, so evaluation stops at the first field that differs.
        // Wrapping packageState with Integer.valueOf gives the same result as == on the int.
        return errorLevel == status1.errorLevel && pim == status1.pim && overall == status1.overall && desiccantLeftDays == status1.desiccantLeftDays && percent == status1.percent && conservationStatus == status1.conservationStatus && inTemp == status1.inTemp && inHumi == status1.inHumi && Float.compare(status1.temp, temp) == 0 && mode == status1.mode && ota == status1.ota && petIn == status1.petIn && record == status1.record && targetTemp == status1.targetTemp && tempCtrMode == status1.tempCtrMode && manualTemp == status1.manualTemp && workStat == status1.workStat && batteryStatus == status1.batteryStatus && batteryPower == status1.batteryPower && autoworkType == status1.autoworkType && food == status1.food && eating == status1.eating && feeding == status1.feeding && power == status1.power && liquid == status1.liquid && Float.compare(status1.refresh, refresh) == 0 && box == status1.box && sandPercent == status1.sandPercent && sandWeight == status1.sandWeight && sprayModule == status1.sprayModule && petInTime == status1.petInTime && sandLack == status1.sandLack && boxFull == status1.boxFull && liquidLack == status1.liquidLack && leftTime == status1.leftTime && livePower == status1.livePower && liveTemp == status1.liveTemp && status == status1.status && finalTemp == status1.finalTemp && noUpWarning == status1.noUpWarning && food1 == status1.food1 && food2 == status1.food2 && boxState == status1.boxState && topIns == status1.topIns && piIns == status1.piIns && wanderTime == status1.wanderTime && cameraPosition == status1.cameraPosition && trunkState == status1.trunkState && powerStatus == status1.powerStatus && suspendStatus == status1.suspendStatus && runStatus == status1.runStatus && electricStatus == status1.electricStatus && lowPower == status1.lowPower && sandUse == status1.sandUse && deodorantLeftDays == status1.deodorantLeftDays && sprayLeftDays == status1.sprayLeftDays && versionNo == status1.versionNo && Objects.equals(errorMsg, status1.errorMsg) && Objects.equals(errorCode, status1.errorCode) && Objects.equals(wifi, status1.wifi) && Objects.equals(mContract, status1.mContract) && Objects.equals(cPoint, status1.cPoint) && Objects.equals(errorDetail, status1.errorDetail) && Objects.equals(safeWarn, status1.safeWarn) && Objects.equals(cameraStatus, status1.cameraStatus) && Objects.equals(packageInstall, status1.packageInstall) && Integer.valueOf(packageState).equals(status1.packageState) && Objects.equals(baggingState, status1.baggingState) && Objects.equals(lightState, status1.lightState) && Objects.equals(agree, status1.agree) && Objects.equals(workState, status1.workState) && Objects.equals(refreshState, status1.refreshState);
    }

    /**
     * Objects.hash boxes every value into a new array on each call and combines their hashes. The
     * list must stay the same set of fields that equals compares, or HashMap and HashSet lookups
     * on equal objects can miss. Float.hashCode uses the float's bit pattern, which agrees with
     * the Float.compare test in equals.
     */
    @Override
    public int hashCode() {


        return Objects.hash(errorMsg, errorLevel, errorCode, wifi, pim, overall, desiccantLeftDays, percent, mContract, conservationStatus,
                inTemp, inHumi, temp, mode, ota, petIn, record, targetTemp, tempCtrMode, manualTemp, workStat, cPoint,
                batteryStatus, batteryPower, autoworkType, food, eating, feeding, errorDetail, power, liquid, refresh,
                box, sandPercent, sandWeight, sprayModule, petInTime, sandLack, boxFull, liquidLack, leftTime, livePower,
                liveTemp, status, finalTemp, safeWarn, noUpWarning, food1, food2, cameraStatus, boxState, packageInstall, packageState,
                topIns, piIns, wanderTime, baggingState, cameraPosition, trunkState, powerStatus, suspendStatus, runStatus, electricStatus, lowPower, sandUse, lightState, deodorantLeftDays, sprayLeftDays, versionNo, agree,
                workState, refreshState);
    }

    /**
     * Returns true immediately for seven error codes. For any other code, including the empty
     * string the getter gives for a null code, it returns true if any one of the listed install,
     * state or work-mode conditions holds. Because && binds tighter than ||, each getWorkState()
     * != null test guards only the getWorkMode call in its own clause. Example: errorCode null,
     * wtInstall 1, stgInstall 1, cwtState 0, workState null, liftValveState 4 and drinkTime 5 give
     * true from the last clause, while drinkTime 0 gives false.
     */
    public boolean w7hAWAvailable(){
        switch (getErrorCode()){
            // Matches are exact and case-sensitive. repL is listed here but not in
            // w7hCameraAvailable.
            case "mcu", "DC","rtc", "cameraL", "cameraE", "cameraN", "repL" -> {
                return true;
            }
            default -> {
                // Clauses are evaluated left to right, and evaluation stops at the first one that
                // is true.
                return getWtInstall() == 0 || getStgInstall() == 0 || getCwtState() == 2
                        || getWorkState() != null && getWorkState().getWorkMode() == 2 && getAddWaterState() == 1
                        || getWorkState() != null && getWorkState().getWorkMode() == 1 && getFlushState() == 1
                        || getWorkState() != null && getWorkState().getWorkMode() == 4 && getDisinfectState() != 0
                        || getLiftValveState() == 4 && getDrinkTime() > 0;
            }
        }

    }
    /**
     * Returns true only for errorCode DC, mcu, rtc, cameraL, cameraE or cameraN, matched exactly.
     * Any other value gives false, including repL and the empty string the getter returns for a
     * null code. Calling equals on getErrorCode() cannot throw, because that getter never returns
     * null, and no device-state field is read.
     */
    public boolean w7hCameraAvailable(){
        return (getErrorCode().equals("DC") || getErrorCode().equals("mcu") || getErrorCode().equals("rtc") || getErrorCode().equals("cameraL") || getErrorCode().equals("cameraE") || getErrorCode().equals("cameraN"));
    }
}
