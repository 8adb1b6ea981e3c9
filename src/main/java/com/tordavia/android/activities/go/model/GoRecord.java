package com.tordavia.android.activities.go.model;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.tordavia.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local copy of one device as given by a Go object. It also holds app-only state (constate,
 * lastwalktime, numberUnread) that the Go object does not supply.
 */
@Table(
        name = "GoRecord"
)
public class GoRecord extends SugarRecord {

    /**
     * Stored as a String here, unlike the long ownerId used by GoWalkData and GoDayData.
     */
    @Column(
            name = "ownerId",
            notNull = true,
            unique = false
    )
    public String ownerId;

    public int battery;
    public String createdAt;
    public int firmware;
    public int goal;
    public int hardware;

    @Column(
            name = "deviceId",
            notNull = true,
            unique = false
    )
    public long deviceId;
    public String mac;
    public String secret;
    public String name;

    public int callAlert;
    public int callAlertMode;
    public int callAlertTimes;
    public int lightAtNight;
    public int lightMode;
    public int lightTimeStart;
    public int lightTimeEnd;
    public int lightOnCharge;

    public int constate = 0;

    public float voltage;
    public String lastwalktime;
    public int numberUnread = 0;

    public void setLastwalktime(String lastwalktime) {
        this.lastwalktime = lastwalktime;
    }

    public String getLastwalktime() {
        return lastwalktime;
    }

    /**
     * Builds an unsaved record, so the caller must call save(). go.getSettings() is read without a
     * null check, so it must be non-null.
     */
    public static GoRecord createGoRecordForGo(Go go){
        GoRecord goRecord = new GoRecord();
        goRecord.setOwnerId(CommonUtils.getCurrentUserId());
        goRecord.setBattery(go.getBattery());
        goRecord.setVoltage(go.getVoltage());
        goRecord.setCreatedAt(go.getCreatedAt());
        goRecord.setFirmware(go.getFirmware());
        goRecord.setGoal(go.getGoal());
        goRecord.setHardware(go.getHardware());
        goRecord.setDeviceId(go.getId());
        goRecord.setMac(go.getMac());
        goRecord.setSecret(go.getSecret());
        goRecord.setName(go.getName());
        goRecord.setCallAlert(go.getSettings().getCallAlert());
        goRecord.setCallAlertMode(go.getSettings().getCallAlertMode());
        goRecord.setCallAlertTimes(go.getSettings().getCallAlertTimes());
        goRecord.setLightAtNight(go.getSettings().getLightAtNight());
        goRecord.setLightMode(go.getSettings().getLightMode());
        goRecord.setLightOnCharge(go.getSettings().getLightOnCharge());

        // The range is copied only when it holds exactly two entries, read as [start, end].
        // Otherwise both times stay at their default of 0.
        if(go.getSettings().getLightRange() != null && go.getSettings().getLightRange().size() == 2){
            goRecord.setLightTimeStart(go.getSettings().getLightRange().get(0));
            goRecord.setLightTimeEnd(go.getSettings().getLightRange().get(1));
        }
        return goRecord;
    }

    /**
     * Refreshes the server-side fields in place without saving. Unlike createGoRecordForGo, it
     * leaves lightTimeStart and lightTimeEnd untouched. It never changes lastwalktime, constate or
     * numberUnread.
     */
    public void updateContent(Go go){
        setOwnerId(CommonUtils.getCurrentUserId());
        setBattery(go.getBattery());
        setCreatedAt(go.getCreatedAt());
        setFirmware(go.getFirmware());
        setGoal(go.getGoal());
        setHardware(go.getHardware());
        setDeviceId(go.getId());
        setMac(go.getMac());
        setSecret(go.getSecret());
        setName(go.getName());
        setVoltage(go.getVoltage());
        setCallAlert(go.getSettings().getCallAlert());
        setCallAlertMode(go.getSettings().getCallAlertMode());
        setCallAlertTimes(go.getSettings().getCallAlertTimes());
        setLightAtNight(go.getSettings().getLightAtNight());
        setLightMode(go.getSettings().getLightMode());
        setLightOnCharge(go.getSettings().getLightOnCharge());
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getFirmware() {
        return firmware;
    }

    public void setFirmware(int firmware) {
        this.firmware = firmware;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getConstate() {
        return constate;
    }

    public void setConstate(int constate) {
        this.constate = constate;
    }

    public int getCallAlert() {
        return callAlert;
    }

    public void setCallAlert(int callAlert) {
        this.callAlert = callAlert;
    }

    public int getCallAlertMode() {
        return callAlertMode;
    }

    public void setCallAlertMode(int callAlertMode) {
        this.callAlertMode = callAlertMode;
    }

    public int getCallAlertTimes() {
        return callAlertTimes;
    }

    public void setCallAlertTimes(int callAlertTimes) {
        this.callAlertTimes = callAlertTimes;
    }

    public int getLightAtNight() {
        return lightAtNight;
    }

    public void setLightAtNight(int lightAtNight) {
        this.lightAtNight = lightAtNight;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public void setLightTimeEnd(int lightTimeEnd) {
        this.lightTimeEnd = lightTimeEnd;
    }

    public int getLightTimeEnd() {
        return lightTimeEnd;
    }

    public void setLightTimeStart(int lightTimeStart) {
        this.lightTimeStart = lightTimeStart;
    }

    public int getLightTimeStart() {
        return lightTimeStart;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public float getVoltage() {
        return voltage;
    }

    @Override
    public Long getId() {
        return super.getId();
    }

    public void setNumberUnread(int numberUnread) {
        this.numberUnread = numberUnread;
    }

    public int getNumberUnread() {
        return numberUnread;
    }

    public void setLightOnCharge(int lightOnCharge) {
        this.lightOnCharge = lightOnCharge;
    }

    public int getLightOnCharge() {
        return lightOnCharge;
    }

    /**
     * Serialises the current values as one flat JSON object. Settings keys carry a "settings."
     * prefix, as in "settings.lightMode". Key order follows HashMap and is not fixed. goal, name
     * and mac are not included.
     */
    public String getCurrentKeyValue(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("settings.lightMode", lightMode);
        map.put("settings.lightAtNight", lightAtNight);
        map.put("settings.callAlert", callAlert);
        map.put("settings.callAlertMode", callAlertMode);
        map.put("settings.callAlertTimes", callAlertTimes);
        map.put("settings.lightOnCharge", lightOnCharge);
        map.put("battery", battery);
        map.put("voltage", voltage);
        map.put("firmware", firmware);
        // The range goes out as a two-element array [lightTimeStart, lightTimeEnd]. This is the
        // same order createGoRecordForGo reads it in.
        ArrayList<Integer> mList = new ArrayList<>();
        mList.add(lightTimeStart);
        mList.add(lightTimeEnd);
        map.put("settings.lightRange", mList);
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Saves and broadcasts on every call. A negative count is first reset to 0, so -3 becomes 1,
     * not -2.
     */
    public void increaseNumberUnread(Context context){
        if(numberUnread < 0){
            numberUnread = 0;
        }
        numberUnread++;
        save();
        // Sent through LocalBroadcastManager, so only receivers registered inside this app process
        // get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
    }

    /**
     * At zero this does nothing, with no save and no broadcast, so this method never takes the
     * count below 0.
     */
    public void decreaseNumberUnread(Context context) {
        if(numberUnread > 0){
            numberUnread--;
            save();
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
        }
    }

    /**
     * Skips the save and the broadcast when the count is already 0 or below.
     */
    public void clearNumberUnread(Context context){
        if(numberUnread > 0){
            numberUnread = 0;
            save();
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
        }
    }

    @Override
    public String toString() {
        return "GoRecord{" +
                "ownerId='" + ownerId + '\'' +
                ", battery=" + battery +
                ", createdAt='" + createdAt + '\'' +
                ", firmware=" + firmware +
                ", goal=" + goal +
                ", hardware=" + hardware +
                ", deviceId=" + deviceId +
                ", mac='" + mac + '\'' +
                ", secret='" + secret + '\'' +
                ", name='" + name + '\'' +
                ", callAlert=" + callAlert +
                ", callAlertMode=" + callAlertMode +
                ", callAlertTimes=" + callAlertTimes +
                ", lightAtNight=" + lightAtNight +
                ", lightMode=" + lightMode +
                ", lightTimeStart=" + lightTimeStart +
                ", lightTimeEnd=" + lightTimeEnd +
                ", constate=" + constate +
                ", voltage=" + voltage +
                ", numberUnread=" + numberUnread +
                '}';
    }
}
