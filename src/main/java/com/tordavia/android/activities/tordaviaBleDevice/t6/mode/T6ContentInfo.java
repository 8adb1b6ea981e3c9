/*
 * Holds one status record as a Serializable data object: a result code, error text, pet and litter
 * weights, timing values, the box type, urine pH check state and a list of voice points. Every
 * field is public and also has a plain getter/setter pair, so callers can fill it either way. Only
 * getErr and getVoiceList change what they return, replacing null with an empty string or a new
 * empty list. result and phState are boxed Integers and can be null, while every other number
 * defaults to 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.tordavia.android.activities.device.mode.VoicePointInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every field here, so serializing an instance whose voiceList holds
 * elements needs VoicePointInfo to be Serializable as well, or writeObject throws
 * NotSerializableException.
 */
public class T6ContentInfo implements Serializable {
    //0	表示成功   1	表示失败   2	操作取消  3	门锁故障  4	装盒故障  5 料位过高  6 光耦故障   7 无进盒故障  8 同步故障 9 集便盒故障
    // 10 打包故障  11 推杆故障  12 称重故障  13 人体检测失败 14 通信故障
    public Integer result;
    /**
     * May stay null; read it through getErr, which turns null into an empty string.
     */
    public String err;
    public int petWeight;
    public int autoClear;
    public int interval;
    public long mark;
    public long timeIn;
    public long timeOut;
    public int litterWeight;
    public int litterPercent;
    public int box;//0 未知（未插入） 1 湿垃圾盒 2 脱臭盒 3 脱氧剂
    public int startReason;

    public long startTime;
    public int modeTime;
    public int count;

    public int petOutTips;
    public int clearOverTips;

    public int petVoice;

    /**
     * Boxed like result: null is a possible value beside the listed codes, and getPhState passes
     * it through, so null-check it before unboxing.
     */
    public Integer phState;//0无需检测 1未检测 2检测中 3 检测完成 4 检测取消

    public int phError;//phState为4时， -1表示尿液PH检测过程中断
    public List<VoicePointInfo> voiceList;

    public int manualMatch;//手动绶材 0否 1是 2取消


    public int toiletCount;
    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }


    public int getManualMatch() {
        return manualMatch;
    }

    public void setManualMatch(int manualMatch) {
        this.manualMatch = manualMatch;
    }

    public List<VoicePointInfo> getVoiceList() {
        // A null field yields a new empty ArrayList on each call, and that list is not stored
        // back, so items added to it are lost. For example, with voiceList null,
        // getVoiceList().add(p) leaves the field null and the next call returns an empty list
        // again; attach a list with setVoiceList instead.
        return voiceList == null ? new ArrayList<>():voiceList;
    }

    public void setVoiceList(List<VoicePointInfo> voiceList) {
        this.voiceList = voiceList;
    }

    public Integer getPhState() {
        return phState;
    }

    public void setPhState(Integer phState) {
        this.phState = phState;
    }

    public int getPhError() {
        return phError;
    }

    public void setPhError(int phError) {
        this.phError = phError;
    }

    public int getPetVoice() {
        return petVoice;
    }

    public void setPetVoice(int petVoice) {
        this.petVoice = petVoice;
    }

    public int getPetOutTips() {
        return petOutTips;
    }

    public void setPetOutTips(int petOutTips) {
        this.petOutTips = petOutTips;
    }

    public int getClearOverTips() {
        return clearOverTips;
    }

    public void setClearOverTips(int clearOverTips) {
        this.clearOverTips = clearOverTips;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getModeTime() {
        return modeTime;
    }

    public void setModeTime(int modeTime) {
        this.modeTime = modeTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStartReason() {
        return startReason;
    }

    public void setStartReason(int startReason) {
        this.startReason = startReason;
    }

    public int getLitterWeight() {
        return litterWeight;
    }

    public void setLitterWeight(int litterWeight) {
        this.litterWeight = litterWeight;
    }

    public int getLitterPercent() {
        return litterPercent;
    }

    public void setLitterPercent(int litterPercent) {
        this.litterPercent = litterPercent;
    }

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getErr() {
        // Returns "" rather than null, so callers can call string methods on the result directly;
        // the field itself keeps null.
        return err == null ? "":err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public int getPetWeight() {
        return petWeight;
    }

    public void setPetWeight(int petWeight) {
        this.petWeight = petWeight;
    }

    public int getAutoClear() {
        return autoClear;
    }

    public void setAutoClear(int autoClear) {
        this.autoClear = autoClear;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    public long getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(long timeIn) {
        this.timeIn = timeIn;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }
}
