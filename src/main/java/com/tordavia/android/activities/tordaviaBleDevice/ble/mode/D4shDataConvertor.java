/*
 * Adds device-specific request builders on top of BaseDataConvertor, whose static builders stay
 * reachable through this subclass. Each method wraps fixed command numbers and a small or empty
 * payload into one TordaviaBleData.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

public class D4shDataConvertor extends BaseDataConvertor{

    /**
     * 获取R2的信息
     */
    public static TordaviaBleData getR2RunningSettingInfo(){
        // Commands 210 and 211, in this order and both with empty payloads, go in one data object;
        // getR2RunningInfo sends only 210.
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[2];
        byte[] detailRegsData = new byte[0];
        msgs[0] = new TordaviaBleMsg(210,detailRegsData);
        byte[] mainRegsData = new byte[0];
        msgs[1] = new TordaviaBleMsg(211,mainRegsData);
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 获取R2的状态信息
     */
    public static TordaviaBleData getR2RunningInfo(){
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        byte[] detailRegsData = new byte[0];
        msgs[0] = new TordaviaBleMsg(210,detailRegsData);

        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 回复设备的更新信息
     */
    public static TordaviaBleData getDeviceUpdateResponse(){
        // Payload is the single byte 1, built with the three-argument constructor and the same
        // third value 2 that the stream replies in BaseDataConvertor pass.
        byte[] replayData = new byte[1];
        replayData[0] = 1;
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        msgs[0] = new TordaviaBleMsg(230,replayData,2);
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 请求统计信息
     */
    public static TordaviaBleData getStatisticInfo(){
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        byte[] statisticData = new byte[0];
        msgs[0] = new TordaviaBleMsg(212,statisticData);
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 控制设备
     */
    public static TordaviaBleData controlDeviceSwitch(int switchStatus){
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        byte[] controlData = new byte[1];
        // Only the low 8 bits of switchStatus are sent: 1 stays 1, while 256 becomes 0.
        controlData[0] = (byte) switchStatus;
        msgs[0] = new TordaviaBleMsg(220,controlData);
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 升级设备
     */
    public static TordaviaBleData startOTA(){
        byte[] OTAData = new byte[0];
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        msgs[0] = new TordaviaBleMsg(83,OTAData);
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

}
