/*
 * Holds a device's latest status as a Sugar ORM record that can also be serialized. It is filled
 * either field by field through the setters or in one step by the HomeDeviceStatus constructor.
 * save() writes the nested refreshState, workState and wifi objects before writing this row.
 * Fields are public, with plain accessors and no checks, so values are stored exactly as given.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

import java.io.Serializable;

public class T3DeviceState extends SugarRecord implements Serializable {

    public int process;
    /**
     * Starts as a fresh WifiBean, so save() stores a wifi object even if nothing set one; the
     * HomeDeviceStatus constructor and setWifi replace it with whatever they are given.
     */
    public WifiBean wifi = new WifiBean();
    public int power;
    /**
     * Separate from petInTime; within this class only setPetIn writes it.
     */
    public int petIn;
    public int liquid;
    public int box;
    public int pim;
    public int ota;
    public String errorMsg;
    public int errorLevel;
    public String errorCode;
    public int overall;
    public String errorDetail;
    public WorkState workState;
    public RefreshState refreshState;
    public boolean petError;
    public boolean sandLack;
    public boolean boxFull;
    public boolean liquidLack;
    public int sandPercent;
    public int sandWeight;
    public long petInTime;
    /**
     * Copied by the HomeDeviceStatus constructor but has no counterpart field in T3DeviceStateRsp.
     */
    public int sprayModule;

    /**
     * Leaves every field but wifi at its default of zero, false or null.
     */
    public T3DeviceState() {
    }

    /**
     * Copies the status field by field; a null status throws NullPointerException. The status'
     * pet-in value goes into petInTime, while petIn, process and petError are not copied and keep
     * their defaults of zero and false.
     */
    public T3DeviceState(HomeDeviceStatus status) {
        this.ota = status.getOta();
        this.pim = status.getPim();
        this.overall = status.getOverall();
        this.errorMsg = status.getErrorMsg();
        this.errorLevel = status.getErrorLevel();
        this.errorCode = status.getErrorCode();
        // If the status returns null here, wifi becomes null and save() then skips it.
        this.wifi = status.getWifi();
        this.errorDetail = status.getErrorDetail();
        this.liquid = status.getLiquid();
        this.power = status.getPower();
        this.box = status.getBox();
        this.petInTime = status.getPetIn();
        this.sandPercent = status.getSandPercent();
        this.sandWeight = status.getSandWeight();
        this.workState = status.getWorkState();
        this.refreshState = status.getRefreshState();
        this.sandLack = status.isSandLack();
        this.boxFull = status.isBoxFull();
        this.liquidLack = status.isLiquidLack();
        this.sprayModule = status.getSprayModule();
    }

    public int getSprayModule() {
        return sprayModule;
    }

    public void setSprayModule(int sprayModule) {
        this.sprayModule = sprayModule;
    }

    public boolean isPetError() {
        return petError;
    }

    public void setPetError(boolean petError) {
        this.petError = petError;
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

    // Persists the nested records before this one
    @Override
    public long save() {
        // Each nested object is saved only when non-null, and always before super.save(), so it is
        // stored before this row. If a nested save throws, this row is not written, and the value
        // returned is the one from super.save() alone.
        if (refreshState != null) {
            this.refreshState.save();
        }
        if (workState != null) {
            this.workState.save();
        }
        if (wifi != null) {
            this.wifi.save();
        }
        return super.save();
    }
}
