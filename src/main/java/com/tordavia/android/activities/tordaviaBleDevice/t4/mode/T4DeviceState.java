/*
 * Holds a litter-box device's latest state as a SugarRecord row: error and overall status, power,
 * liquid, sand, waste box, Wi-Fi, and child records for work, refresh and light state. It is built
 * either empty or from a HomeDeviceStatus, which copies a subset of the fields. save() writes the
 * child records before the row itself, and Serializable lets the whole state be passed between
 * components.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.model.WifiBean;

import java.io.Serializable;

public class T4DeviceState extends SugarRecord implements Serializable {
    public int ota;
    public int pim;
    public int overall;//综合状态
    public int errorLevel;
    public String errorCode;
    public String errorMsg;
    public String errorDetail;
    public int liquid;
    /**
     * Starts as a new WifiBean, but the status constructor replaces it with whatever
     * status.getWifi() returns; save() skips a null wifi.
     */
    public WifiBean wifi = new WifiBean();
    public int power;//电量
    /**
     * box holds the waste-box status copied from status.getBox(), while boxState below is a
     * separate field set only through setBoxState.
     */
    public int box;//垃圾盒状态

    /**
     * process, sandCorrect, petIn, sandStatus, liquidReset, boxState, frequentRestroom and
     * petError are not copied by the status constructor, so they keep 0 or false until their
     * setters run.
     */
    public int process;  //工作过程
    /**
     * Filled from status.getPetIn() by the status constructor; the int petIn field below is a
     * separate value with its own setter.
     */
    public long petInTime; //如厕时猫进入的时间戳
    public int sandPercent;    // 猫砂占比
    public int sandWeight; //猫砂重量
    /**
     * workState, refreshState and lightState are child SugarRecords; save() saves each non-null
     * one before this row.
     */
    public WorkState workState;
    public int sandCorrect;
    public int petIn;
    public RefreshState refreshState;
    public int sandStatus;
    public int liquidReset;
    public LightState lightState; //灯带状态

    /**
     * These four booleans are copied from the status's matching is-getters and are false after the
     * empty constructor.
     */
    public boolean sandLack; //猫砂缺少

    public boolean boxFull; //垃圾满

    public boolean liquidLack; //水箱缺失

    public boolean lowPower;//电量过低

    public int sandUse;//猫砂使用情况

    /**
     * Copied by the status constructor; 0 after the empty one.
     */
    public int deodorantLeftDays;

    public int boxState;//垃圾盒盖子状态
    public int frequentRestroom;//高频如厕

    public boolean petError;


    /**
     * Leaves every int at 0, every boolean false, strings and child states null, and wifi as a
     * fresh WifiBean; Sugar also needs a no-argument constructor to load rows.
     */
    public T4DeviceState() {
    }



    /**
     * status must not be null, since the first getter call would throw NullPointerException.
     * Fields this constructor leaves unset are listed beside process.
     */
    public T4DeviceState(HomeDeviceStatus status) {
        this.ota = status.getOta();
        this.pim = status.getPim();
        this.overall = status.getOverall();
        this.errorMsg = status.getErrorMsg();
        this.errorLevel = status.getErrorLevel();
        this.errorCode = status.getErrorCode();
        this.wifi = status.getWifi();
        this.errorDetail = status.getErrorDetail();
        this.liquid = status.getLiquid();
        this.power = status.getPower();
        this.box = status.getBox();
        // Goes into petInTime, the long timestamp field; the int petIn keeps its default 0.
        this.petInTime = status.getPetIn();
        this.sandPercent = status.getSandPercent();
        this.sandWeight = status.getSandWeight();
        this.workState = status.getWorkState();
        this.refreshState = status.getRefreshState();
        this.sandLack = status.isSandLack();
        this.boxFull = status.isBoxFull();
        this.liquidLack = status.isLiquidLack();
        this.lowPower = status.isLowPower();
        this.sandUse = status.getSandUse();
        // If status returns null here, save() simply skips the light row.
        this.lightState = status.getLightState();
        this.deodorantLeftDays = status.getDeodorantLeftDays();
    }
    public int getBoxState() {
        return boxState;
    }

    public void setBoxState(int boxState) {
        this.boxState = boxState;
    }

    public int getFrequentRestroom() {
        return frequentRestroom;
    }

    public void setFrequentRestroom(int frequentRestroom) {
        this.frequentRestroom = frequentRestroom;
    }


    public int getDeodorantLeftDays() {
        return deodorantLeftDays;
    }

    public void setDeodorantLeftDays(int deodorantLeftDays) {
        this.deodorantLeftDays = deodorantLeftDays;
    }

    public boolean isPetError() {
        return petError;
    }

    public void setPetError(boolean petError) {
        this.petError = petError;
    }

    public LightState getLightState() {
        return lightState;
    }

    public void setLightState(LightState lightState) {
        this.lightState = lightState;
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

    public RefreshState getRefreshState() {
        return refreshState;
    }

    public void setRefreshState(RefreshState refreshState) {
        this.refreshState = refreshState;
    }

    public int getSandWeight() {
        return sandWeight;
    }

    public void setSandWeight(int sandWeight) {
        this.sandWeight = sandWeight;
    }

    public int getSandPercent() {
        return sandPercent;
    }

    public void setSandPercent(int sandPercent) {
        this.sandPercent = sandPercent;
    }

    public long getPetInTime() {
        return petInTime;
    }

    public void setPetInTime(long petInTime) {
        this.petInTime = petInTime;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }

    public int getOta() {
        return ota;
    }

    public void setOta(int ota) {
        this.ota = ota;
    }

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public int getLiquid() {
        return liquid;
    }

    public void setLiquid(int liquid) {
        this.liquid = liquid;
    }

    public int getPetIn() {
        return petIn;
    }

    public void setPetIn(int petIn) {
        this.petIn = petIn;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }

    public int getSandCorrect() {
        return sandCorrect;
    }

    public void setSandCorrect(int sandCorrect) {
        this.sandCorrect = sandCorrect;
    }

    public int getSandStatus() {
        return sandStatus;
    }

    public void setSandStatus(int sandStatus) {
        this.sandStatus = sandStatus;
    }

    public int getLiquidReset() {
        return liquidReset;
    }

    public void setLiquidReset(int liquidReset) {
        this.liquidReset = liquidReset;
    }

    // 先保存关联的子记录，再保存自身
    @Override
    public long save() {
        if (refreshState != null) {
            refreshState.save();
        }
        if (lightState != null) {
            lightState.save();
        }
        if (workState != null) {
            workState.save();
        }
        if (wifi != null) {
            // wifi is saved through its own save(), like the SugarRecord children above.
            wifi.save();
        }
        return super.save();
    }

    @Override
    public String toString() {
        // Prints only five fields, leaving out errors, power, sand and Wi-Fi, so log output does
        // not show the full state.
        return "T4DeviceState{" +
                "overall=" + overall +
                ", workState=" + workState +
                ", refreshState=" + refreshState +
                ", lightState=" + lightState +
                ", liquidReset=" + liquidReset +
                '}';
    }
}
