/*
 * Carries device state as boxed Integers, so any value can be left null. The one-argument int
 * constructor fills only isActive. The HgRecord constructor copies live state, ozone values and
 * four settings values, leaving isActive null. Setters can then adjust single fields before the
 * object is passed on. Nothing in this class checks ranges or validates values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

/**
 * Integer rather than int, so that an unset field stays null instead of defaulting to 0.
 */
public class HgUpdateParam {
    public Integer power;//	电源状态
    public Integer isActive; //是否激活
    public Integer ledState;// 照明灯状态
    public Integer anionState;//负离子状态
    public Integer humidity; //湿度
    public Integer totalTime;// 任务总时间
    public Integer ozoneState;//臭氧状态
    public Integer ozoneLeftTime;//臭氧剩余时间
    public Integer unit; //温度单位
    public Integer dryTime; //烘干时间
    public Integer targetTemp; //目标温度
    public Integer rev; //转速
    public Integer temp;//当前腔体温度
    public Integer remainTime; //剩余时间
    public Integer status; //工作状态
    public Integer errCode;
    public Integer errData;
    public Integer warmUp; //预热模式

    /**
     * Every field except isActive stays null. For example, new HgUpdateParam(1) carries only
     * isActive = 1.
     */
    public HgUpdateParam(int isOpen) {
        this.isActive = isOpen;
    }

    /**
     * Copies power, LED, anion, humidity, times, temperature, status, errors, warm-up and ozone
     * fields from the record. isActive, sterilizeDuration and the custom values are not copied.
     */
    public HgUpdateParam(HgRecord hgRecord) {
        this.power = hgRecord.getPower();
        this.ledState = hgRecord.getLedState();
        this.anionState = hgRecord.getAnionState();
        this.humidity = hgRecord.getHumidity();
        this.totalTime = hgRecord.getTotalTime();
        this.temp = hgRecord.getTemp();
        this.remainTime = hgRecord.getRemainTime();
        this.status = hgRecord.getStatus();
        this.errCode = hgRecord.getErrCode();
        this.errData = hgRecord.getErrData();
        this.warmUp = hgRecord.getWarmUp();
        this.ozoneLeftTime = hgRecord.getOzoneLeftTime();
        this.ozoneState = hgRecord.getOzoneState();

        // getSettings never returns null, so this branch always runs. A record without settings
        // gets a new empty HgSettings attached as a side effect, and it contributes 0 for unit,
        // dryTime, targetTemp and rev.
        if (hgRecord.getSettings() != null) {
            this.unit = hgRecord.getSettings().getUnit();
            this.dryTime = hgRecord.getSettings().getDryTime();
            this.targetTemp = hgRecord.getSettings().getTargetTemp();
            this.rev = hgRecord.getSettings().getRev();

        }

    }

    public Integer getOzoneState() {
        return ozoneState;
    }

    public void setOzoneState(Integer ozoneState) {
        this.ozoneState = ozoneState;
    }

    public Integer getOzoneLeftTime() {
        return ozoneLeftTime;
    }

    public void setOzoneLeftTime(Integer ozoneLeftTime) {
        this.ozoneLeftTime = ozoneLeftTime;
    }

    public Integer getWarmUp() {
        return warmUp;
    }

    public void setWarmUp(Integer warmUp) {
        this.warmUp = warmUp;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getLedState() {
        return ledState;
    }

    public void setLedState(Integer ledState) {
        this.ledState = ledState;
    }

    public Integer getAnionState() {
        return anionState;
    }

    public void setAnionState(Integer anionState) {
        this.anionState = anionState;
    }

    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public void setHumidity(Integer humidity) {
        this.humidity = humidity;
    }

    public Integer getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(Integer remainTime) {
        this.remainTime = remainTime;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public Integer getErrData() {
        return errData;
    }

    public void setErrData(Integer errData) {
        this.errData = errData;
    }


    /**
     * From here down are plain accessors. Setting a field to null clears it back to the unset
     * state.
     */
    public Integer getRev() {
        return rev;
    }

    public void setRev(Integer rev) {
        this.rev = rev;
    }

    public Integer getDryTime() {
        return dryTime;
    }

    public void setDryTime(Integer dryTime) {
        this.dryTime = dryTime;
    }

    public Integer getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(Integer targetTemp) {
        this.targetTemp = targetTemp;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }


}
