/*
 * Translates between HgRecord state and the byte payloads of TordaviaBleMsg commands sent over
 * BLE. The builder methods wrap one or more command messages in a TordaviaBleData for sending; the
 * query and control commands carry empty or one-byte payloads. parseBleMsgData works the other
 * way: it picks a byte layout from the command code and the payload length, then writes the
 * decoded fields into the record it was given. The record holds target temperature at ten times
 * the wire value, so setSettingInfo and setOzoneSettingInfo divide by 10 before encoding.
 * processStreamData takes buffered history chunks, decodes each one with parseWorkData into
 * R2WorkData entries, passes them all to R2Utils.saveR2WorkData and then empties the buffer map.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields and every method is static; decoding writes into the caller's HgRecord rather
 * than keeping any state here.
 */
public class HgDataConvertor extends BaseDataConvertor{

    /**
     * Delegates to setSettingInfo; when isRequest is false, the dry-time slot is sent as -1
     * instead of the record's dry time.
     */
    public static TordaviaBleData modifyConfig(HgRecord hgRecord, boolean isRequest){

        return setSettingInfo(hgRecord, isRequest);
    }

    /**
     * Delegates to setOzoneSettingInfo, which sends the non-request settings layout with the
     * sterilize duration appended.
     */
    public static TordaviaBleData modifyOzoneConfig(HgRecord hgRecord){

        return setOzoneSettingInfo(hgRecord);
    }

    /**
     * Builds a 0xDE message whose only real value is the unit; see setConfigUnit for the filler
     * slots around it.
     */
    public static TordaviaBleData modifyUnit(int unit){

        return setConfigUnit(unit);
    }




    /**
     * Bundles three queries with empty payloads, 0xD2, 0xD3 and 0xD6, into one TordaviaBleData.
     * Their replies are decoded by the 210, 211 and 214 cases of parseBleMsgData, which are the
     * same codes written in decimal.
     */
    public static TordaviaBleData getHgRunningSettingInfo(){
        byte data[] = new byte[0];
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xD2, data);

        TordaviaBleMsg tordaviaBleSettingMsg = new TordaviaBleMsg(0xD3, new byte[0]);

        TordaviaBleMsg tordaviaBleStateMsg = new TordaviaBleMsg(0xD6, new byte[0]);
        // The three messages are passed in the order running query, settings query, state query.
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg, tordaviaBleSettingMsg, tordaviaBleStateMsg);
        return tordaviaBleData;
    }

    /**
     * Same as getHgRunningSettingInfo without the 0xD6 query, whose reply is the one case 214
     * reads the unit from.
     */
    public static TordaviaBleData getHgRunningAndSettingInfo(){
        byte data[] = new byte[0];
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xD2, data);

        TordaviaBleMsg tordaviaBleSettingMsg = new TordaviaBleMsg(0xD3, new byte[0]);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg, tordaviaBleSettingMsg);
        return tordaviaBleData;
    }

    /**
     * Single 0xD3 query; its reply, command 211, fills target temperature, rev and dry time in the
     * record's settings.
     */
    public static TordaviaBleData getHgSettingInfor(){
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xD3, new byte[0]);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;
    }

    /**
     * Single 0xD2 query; its reply, command 210, is decoded according to its payload length into
     * the running-state fields.
     */
    public static TordaviaBleData getHgRunningInfo(){
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xD2, new byte[0]);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;
    }

    /**
     * Command 0x41 with payload 1; cancelActivateDevice sends the same command with payload 0.
     */
    public static TordaviaBleData activateDevice(){
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0x41, new byte[]{1});
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;
    }

    public static TordaviaBleData cancelActivateDevice(){
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0x41, new byte[]{0});
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;
    }

    /**
     * Command 0xE6 is the same code parseBleMsgData handles as 230. It is sent with payload 1 and
     * a third constructor argument of 2, which the other builders omit.
     */
    public static TordaviaBleData getDeviceUpdateResponse(){
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xE6, new byte[]{1}, 2);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;
    }

    /**
     * The cast keeps only the low 8 bits of status, so 1 goes out as 0x01 and 256 would go out as
     * 0x00.
     */
    public static TordaviaBleData controlDeviceSwitch(int status){
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xDC, new byte[]{(byte)status});
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;
    }

    /**
     * Command 0x53 with an empty payload.
     */
    public static TordaviaBleData startOTA(){
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0x53, new byte[0]);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;
    }


    /*------------------------------
    * 处理接收的数据
    * */
    public static HgRecord parseBleMsgData(TordaviaBleMsg tordaviaBleMsg, HgRecord hgRecord, BaseActivity activity){

        // Mutates and returns the same hgRecord, and an unknown command leaves it untouched. Each
        // case that finds its payload too short sets deviceId to -1 and leaves every other field
        // as it was, so -1 in deviceId marks a reply that was too short. A length that passes the
        // minimum check but matches no branch, such as 17 for command 210, changes nothing.
        switch (tordaviaBleMsg.getCmd()){


            // Running-state reply to 0xD2. The three layouts share offsets 0 to 14: power, LED,
            // anion, temperature (3-4), humidity (5), remaining time (6-7), total time (8-9),
            // status (10), error code (11-12) and error data (13-14). The 16-byte form adds
            // warm-up at 15, and the 19-byte form also adds ozone state at 16 and ozone time left
            // at 17-18.
            case 210:
                // Fewer than 15 bytes cannot hold even the shortest of the three layouts.
                if(tordaviaBleMsg.getData().length < 15){
                    hgRecord.setDeviceId(-1);
                    break;
                }
                if(tordaviaBleMsg.getData().length == 16){
                    // Single-byte fields go through ByteUtil.toInt. Two-byte fields are copied out
                    // and padded in front with two zero bytes, so bytes2Int always receives four
                    // bytes.
                    int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                    int ledState = ByteUtil.toInt(tordaviaBleMsg.getData()[1]);

                    int anionState = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                    byte[] temp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 3, temp, 0, 2);
                    int temperature = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, temp));

                    int humidity = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);

                    byte[] remainTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 6, remainTimeTemp, 0, 2);
                    int remainTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, remainTimeTemp));

                    byte[] totalTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 8, totalTimeTemp, 0, 2);
                    int totalTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, totalTimeTemp));

                    int status = ByteUtil.toInt(tordaviaBleMsg.getData()[10]);

                    byte[] errCodeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 11, errCodeTemp, 0, 2);
                    int errCode = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errCodeTemp));

                    byte[] errDataTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 13, errDataTemp, 0, 2);
                    int errData = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errDataTemp));

                    // Within this case, only the 16-byte and 19-byte branches set warm-up.
                    int warmUp = ByteUtil.toInt(tordaviaBleMsg.getData()[15]);



                    hgRecord.setPower(power);
                    hgRecord.setLedState(ledState);
                    hgRecord.setAnionState(anionState);
                    // Temperature is stored as the raw two-byte number with no scaling, unlike the
                    // settings target temperature, which is multiplied by 10.
                    hgRecord.setTemp(temperature);
                    hgRecord.setHumidity(humidity);
                    hgRecord.setRemainTime(remainTime);
                    hgRecord.setTotalTime(totalTime);
                    hgRecord.setStatus(status);
                    hgRecord.setErrCode(errCode);
                    hgRecord.setErrData(errData);
                    hgRecord.setWarmUp(warmUp);


                }else if(tordaviaBleMsg.getData().length == 15){

                    // The 15-byte form has no warm-up byte, so warmUp keeps whatever an earlier
                    // reply set.
                    int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                    int ledState = ByteUtil.toInt(tordaviaBleMsg.getData()[1]);

                    int anionState = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                    byte[] temp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 3, temp, 0, 2);
                    int temperature = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, temp));

                    int humidity = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);

                    byte[] remainTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 6, remainTimeTemp, 0, 2);
                    int remainTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, remainTimeTemp));

                    byte[] totalTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 8, totalTimeTemp, 0, 2);
                    int totalTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, totalTimeTemp));

                    int status = ByteUtil.toInt(tordaviaBleMsg.getData()[10]);

                    byte[] errCodeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 11, errCodeTemp, 0, 2);
                    int errCode = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errCodeTemp));

                    byte[] errDataTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 13, errDataTemp, 0, 2);
                    int errData = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errDataTemp));

                    hgRecord.setPower(power);
                    hgRecord.setLedState(ledState);
                    hgRecord.setAnionState(anionState);
                    hgRecord.setTemp(temperature);
                    hgRecord.setHumidity(humidity);
                    hgRecord.setRemainTime(remainTime);
                    hgRecord.setTotalTime(totalTime);
                    hgRecord.setStatus(status);
                    hgRecord.setErrCode(errCode);
                    hgRecord.setErrData(errData);
                }else if(tordaviaBleMsg.getData().length == 19){
                    // 19-byte form: the 16-byte layout followed by the ozone fields.
                    int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                    int ledState = ByteUtil.toInt(tordaviaBleMsg.getData()[1]);

                    int anionState = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                    byte[] temp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 3, temp, 0, 2);
                    int temperature = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, temp));

                    int humidity = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);

                    byte[] remainTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 6, remainTimeTemp, 0, 2);
                    int remainTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, remainTimeTemp));

                    byte[] totalTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 8, totalTimeTemp, 0, 2);
                    int totalTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, totalTimeTemp));

                    int status = ByteUtil.toInt(tordaviaBleMsg.getData()[10]);

                    byte[] errCodeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 11, errCodeTemp, 0, 2);
                    int errCode = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errCodeTemp));

                    byte[] errDataTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 13, errDataTemp, 0, 2);
                    int errData = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errDataTemp));

                    // Warm-up sits at 15, as in the 16-byte form, and the ozone fields start right
                    // after it.
                    int warmUp = ByteUtil.toInt(tordaviaBleMsg.getData()[15]);

                    int ozoneState = ByteUtil.toInt(tordaviaBleMsg.getData()[16]);

                    byte[] ozoneLeftTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 17, ozoneLeftTimeTemp, 0, 2);
                    int ozoneLeftTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, ozoneLeftTimeTemp));

                    hgRecord.setPower(power);
                    hgRecord.setLedState(ledState);
                    hgRecord.setAnionState(anionState);
                    hgRecord.setTemp(temperature);
                    hgRecord.setHumidity(humidity);
                    hgRecord.setRemainTime(remainTime);
                    hgRecord.setTotalTime(totalTime);
                    hgRecord.setStatus(status);
                    hgRecord.setErrCode(errCode);
                    hgRecord.setErrData(errData);
                    hgRecord.setWarmUp(warmUp);
                    hgRecord.setOzoneState(ozoneState);
                    hgRecord.setOzoneLeftTime(ozoneLeftTime);
                }

                break;
            // Settings reply to 0xD3: target temperature in bytes 0-1, rev in byte 2 and dry time
            // in bytes 3-4. At least six bytes are required before anything is read.
            case 211: {
                if(tordaviaBleMsg.getData().length < 6){
                    hgRecord.setDeviceId(-1);
                    break;
                }
                byte[] targetTempTemp = new byte[2];
                System.arraycopy(tordaviaBleMsg.getData(), 0, targetTempTemp, 0, 2);
                targetTempTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, targetTempTemp);
                int targetTemp = ByteUtil.bytes2Int(targetTempTemp);

                int rev = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                byte[] dryTimeTemp = new byte[2];
                System.arraycopy(tordaviaBleMsg.getData(), 3, dryTimeTemp, 0, 2);
                dryTimeTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, dryTimeTemp);
                int dryTime = ByteUtil.bytes2Int(dryTimeTemp);

                // The record keeps target temperature at ten times the wire value. For example,
                // bytes 0x00 0x32 give 50, which is stored as 500, and setSettingInfo divides by
                // 10 again when sending it back.
                hgRecord.getSettings().setTargetTemp(targetTemp * 10);

                hgRecord.getSettings().setRev(rev);

                hgRecord.getSettings().setDryTime(dryTime);
                break;
            }
            case 214:
                // the unit is read from byte 5
                if(tordaviaBleMsg.getData().length < 6){
                    hgRecord.setDeviceId(-1);
                    break;
                }
                // Only the unit is taken from this reply; bytes 0 to 4 are not read.
                int unit = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);
                hgRecord.getSettings().setUnit(unit);
                break;
            // Reply with code 0xE6, carrying running state and settings together. The settings
            // (target temperature, rev, dry time) follow whichever running layout comes before
            // them: the 16-byte layout in the 23-byte form, the 15-byte layout in the 22-byte
            // form, and the 19-byte layout with ozone fields in the 28-byte form.
            case 230:
                if(tordaviaBleMsg.getData().length < 22){
                    hgRecord.setDeviceId(-1);
                    break;
                }
                // The 23-byte branch is tested first. Lengths of 24 to 27, or over 28, pass the
                // minimum check but match no branch and leave the record as it was.
                if(tordaviaBleMsg.getData().length == 23){
                    int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                    int ledState = ByteUtil.toInt(tordaviaBleMsg.getData()[1]);

                    int anionState = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                    byte[] temp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 3, temp, 0, 2);
                    int temperature = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, temp));

                    int humidity = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);

                    byte[] remainTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 6, remainTimeTemp, 0, 2);
                    int remainTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, remainTimeTemp));

                    byte[] totalTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 8, totalTimeTemp, 0, 2);
                    int totalTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, totalTimeTemp));

                    int status = ByteUtil.toInt(tordaviaBleMsg.getData()[10]);

                    byte[] errCodeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 11, errCodeTemp, 0, 2);
                    int errCode = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errCodeTemp));

                    byte[] errDataTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 13, errDataTemp, 0, 2);
                    int errData = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errDataTemp));

                    // targetTempTemp is allocated before warm-up is read, but it is only filled
                    // from offset 16, right after the warm-up byte at 15.
                    byte[] targetTempTemp = new byte[2];
                    int warmUp = ByteUtil.toInt(tordaviaBleMsg.getData()[15]);

                    System.arraycopy(tordaviaBleMsg.getData(), 16, targetTempTemp, 0, 2);
                    targetTempTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, targetTempTemp);
                    int targetTemp = ByteUtil.bytes2Int(targetTempTemp);

                    int rev = ByteUtil.toInt(tordaviaBleMsg.getData()[18]);

                    byte[] dryTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 19, dryTimeTemp, 0, 2);
                    dryTimeTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, dryTimeTemp);
                    int dryTime = ByteUtil.bytes2Int(dryTimeTemp);

                    hgRecord.setPower(power);
                    hgRecord.setLedState(ledState);
                    hgRecord.setAnionState(anionState);
                    hgRecord.setTemp(temperature);
                    hgRecord.setHumidity(humidity);
                    hgRecord.setRemainTime(remainTime);
                    hgRecord.setTotalTime(totalTime);
                    hgRecord.setStatus(status);
                    hgRecord.setErrCode(errCode);
                    hgRecord.setErrData(errData);
                    hgRecord.setWarmUp(warmUp);

                    // Same tenfold scaling as in the 211 reply.
                    hgRecord.getSettings().setTargetTemp(targetTemp * 10);

                    hgRecord.getSettings().setRev(rev);

                    hgRecord.getSettings().setDryTime(dryTime);
                }else if(tordaviaBleMsg.getData().length == 22){

                    // 22-byte form: there is no warm-up byte, so target temperature starts at 15,
                    // rev is at 17 and dry time at 18-19, and warmUp is not updated.
                    int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                    int ledState = ByteUtil.toInt(tordaviaBleMsg.getData()[1]);

                    int anionState = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                    byte[] temp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 3, temp, 0, 2);
                    int temperature = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, temp));

                    int humidity = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);

                    byte[] remainTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 6, remainTimeTemp, 0, 2);
                    int remainTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, remainTimeTemp));

                    byte[] totalTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 8, totalTimeTemp, 0, 2);
                    int totalTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, totalTimeTemp));

                    int status = ByteUtil.toInt(tordaviaBleMsg.getData()[10]);

                    byte[] errCodeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 11, errCodeTemp, 0, 2);
                    int errCode = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errCodeTemp));

                    byte[] errDataTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 13, errDataTemp, 0, 2);
                    int errData = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, errDataTemp));

                    byte[] targetTempTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 15, targetTempTemp, 0, 2);
                    int targetTemp = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, targetTempTemp));

                    int rev = ByteUtil.toInt(tordaviaBleMsg.getData()[17]);

                    byte[] dryTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 18, dryTimeTemp, 0, 2);
                    int dryTime = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, dryTimeTemp));


                    hgRecord.setPower(power);
                    hgRecord.setLedState(ledState);
                    hgRecord.setAnionState(anionState);
                    hgRecord.setTemp(temperature);
                    hgRecord.setHumidity(humidity);
                    hgRecord.setRemainTime(remainTime);
                    hgRecord.setTotalTime(totalTime);
                    hgRecord.setStatus(status);
                    hgRecord.setErrCode(errCode);
                    hgRecord.setErrData(errData);

                    hgRecord.getSettings().setTargetTemp(targetTemp * 10);

                    hgRecord.getSettings().setRev(rev);

                    hgRecord.getSettings().setDryTime(dryTime);

                }else if(tordaviaBleMsg.getData().length == 28){
                    // 28-byte form: ozone state at 16 and ozone time left at 17-18 push target
                    // temperature to 19-20, rev to 21 and dry time to 22-23.
                    int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                    int ledState = ByteUtil.toInt(tordaviaBleMsg.getData()[1]);

                    int anionState = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                    byte[] temp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 3, temp, 0, 2);
                    // This branch stores each padded array back into its variable before decoding,
                    // while the other branches decode inline; the values produced are the same.
                    temp = ByteUtil.mergeBytes(new byte[]{0, 0}, temp);
                    int temperature = ByteUtil.bytes2Int(temp);

                    int humidity = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);

                    byte[] remainTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 6, remainTimeTemp, 0, 2);
                    remainTimeTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, remainTimeTemp);
                    int remainTime = ByteUtil.bytes2Int(remainTimeTemp);

                    byte[] totalTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 8, totalTimeTemp, 0, 2);
                    totalTimeTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, totalTimeTemp);
                    int totalTime = ByteUtil.bytes2Int(totalTimeTemp);

                    int status = ByteUtil.toInt(tordaviaBleMsg.getData()[10]);

                    byte[] errCodeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 11, errCodeTemp, 0, 2);
                    errCodeTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, errCodeTemp);
                    int errCode = ByteUtil.bytes2Int(errCodeTemp);

                    byte[] errDataTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 13, errDataTemp, 0, 2);
                    errDataTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, errDataTemp);
                    int errData = ByteUtil.bytes2Int(errDataTemp);

                    int warmUp = ByteUtil.toInt(tordaviaBleMsg.getData()[15]);

                    int ozoneState = ByteUtil.toInt(tordaviaBleMsg.getData()[16]);
                    byte[] ozoneLeftTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 17, ozoneLeftTimeTemp, 0, 2);
                    ozoneLeftTimeTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, ozoneLeftTimeTemp);
                    int ozoneLeftTime = ByteUtil.bytes2Int(ozoneLeftTimeTemp);

                    byte[] targetTempTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 19, targetTempTemp, 0, 2);
                    targetTempTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, targetTempTemp);
                    int targetTemp = ByteUtil.bytes2Int(targetTempTemp);

                    int rev = ByteUtil.toInt(tordaviaBleMsg.getData()[21]);

                    byte[] dryTimeTemp = new byte[2];
                    System.arraycopy(tordaviaBleMsg.getData(), 22, dryTimeTemp, 0, 2);
                    dryTimeTemp = ByteUtil.mergeBytes(new byte[]{0, 0}, dryTimeTemp);
                    int dryTime = ByteUtil.bytes2Int(dryTimeTemp);

                    hgRecord.setPower(power);
                    hgRecord.setLedState(ledState);
                    hgRecord.setAnionState(anionState);
                    hgRecord.setTemp(temperature);
                    hgRecord.setHumidity(humidity);
                    hgRecord.setRemainTime(remainTime);
                    hgRecord.setTotalTime(totalTime);
                    hgRecord.setStatus(status);

                    hgRecord.setOzoneState(ozoneState);
                    hgRecord.setOzoneLeftTime(ozoneLeftTime);

                    hgRecord.setErrCode(errCode);
                    hgRecord.setErrData(errData);
                    hgRecord.setWarmUp(warmUp);


                    hgRecord.getSettings().setTargetTemp(targetTemp * 10);

                    hgRecord.getSettings().setRev(rev);

                    hgRecord.getSettings().setDryTime(dryTime);
                }

                break;
        }


        // The returned object is the argument itself, so callers that ignore the return value
        // still see every update.
        return hgRecord;

    }


    /**
     * Builds a 0xDD settings write made of target temperature, rev, dry time (or -1) and then a
     * zero short, joined in that order.
     */
    public static TordaviaBleData setSettingInfo(HgRecord record, boolean isRequest){


        // getTargetTemp is divided by 10 to undo the tenfold scaling applied on decode, then
        // truncated to int and narrowed to short. A stored 500 goes out as 50, and 505 also goes
        // out as 50.
        byte temp1[] = ByteUtil.mergeBytes(
                ByteUtil.short2Bytes((short)((int)(record.getSettings().getTargetTemp()/10))),
                new byte[]{ByteUtil.intToByte(record.getSettings().getRev())});
        byte temp2[] = null;

        if(isRequest){
            // Short.valueOf parses the decimal text of the dry time, so a value outside -32768 to
            // 32767 throws NumberFormatException instead of wrapping the way the casts elsewhere
            // in this class do.
            temp2 = ByteUtil.mergeBytes(temp1, ByteUtil.short2Bytes(Short.valueOf(String.valueOf(record.getSettings().getDryTime()))));
        }else {
            temp2 = ByteUtil.mergeBytes(temp1, ByteUtil.short2Bytes((short)-1));
        }

        // A zero short closes the payload after the dry-time slot.
        temp2 = ByteUtil.mergeBytes(temp2, ByteUtil.short2Bytes((short)0));

        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xDD, temp2);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;

    }

    /**
     * Uses the same leading layout as setSettingInfo in its non-request form, with dry time -1
     * followed by a zero short. The sterilize duration is appended as a short at the end, under
     * the same 0xDD command.
     */
    public static TordaviaBleData setOzoneSettingInfo(HgRecord record){


        byte temp1[] = ByteUtil.mergeBytes(
                ByteUtil.short2Bytes((short)((int)(record.getSettings().getTargetTemp()/10))),
                new byte[]{ByteUtil.intToByte(record.getSettings().getRev())});
        // The dry-time slot is always -1 in this payload.
        byte temp2[] = ByteUtil.mergeBytes(temp1, ByteUtil.short2Bytes((short)-1));

        temp2 = ByteUtil.mergeBytes(temp2, ByteUtil.short2Bytes((short)0));

        // The cast keeps the low 16 bits of the duration, so 65536 would be encoded as 0.
        byte temp3[] = ByteUtil.mergeBytes(temp2, ByteUtil.short2Bytes((short)record.getSettings().getSterilizeDuration()));

        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xDD, temp3);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;

    }

    /**
     * Builds a 0xDE message with -1 in the target-temperature slot, 0xFF in the rev slot and -1 in
     * the dry-time slot, then the unit as one byte. The slots follow the same order as the 0xDD
     * payload.
     */
    public static TordaviaBleData setConfigUnit(int unit){

        byte temp1[] = ByteUtil.mergeBytes(
                ByteUtil.short2Bytes((short)-1),
                new byte[]{ByteUtil.intToByte(0xFF)});

        temp1 = ByteUtil.mergeBytes(temp1, ByteUtil.short2Bytes((short)-1));
        temp1 = ByteUtil.mergeBytes(temp1, new byte[]{ByteUtil.intToByte(unit)});

        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(0xDE, temp1);
        TordaviaBleData tordaviaBleData = new TordaviaBleData(tordaviaBleMsg);
        return tordaviaBleData;

    }



    /**
     * 接收后台数据
     * */
    public static synchronized void processStreamData(Map<Integer, TordaviaBleMsg> tordaviaBleMsgMap, long deviceId){
        // Static and synchronized, so concurrent calls to this method run one at a time. Entries
        // are decoded in the map's iteration order and merged into one list, so saveR2WorkData is
        // called once per batch, even when that list is empty.
        List<R2WorkData> r2WorkDataList = new ArrayList<>();
        for(Map.Entry<Integer, TordaviaBleMsg> entry : tordaviaBleMsgMap.entrySet()){
            TordaviaBleMsg tordaviaBleMsg = entry.getValue();
            // Each message's index is passed through to parseWorkData together with its data.
            List<R2WorkData> currentList = parseWorkData(tordaviaBleMsg.getData(),
                    tordaviaBleMsg.getIndex(), deviceId);
            // Null or empty results are skipped rather than added.
            if(currentList != null && currentList.size() > 0){
                r2WorkDataList.addAll(currentList);
            }

        }
        // Saving happens before the clear, so if saveR2WorkData throws, the map still holds its
        // messages.
        R2Utils.saveR2WorkData(r2WorkDataList, deviceId);
        // Clearing the caller's map keeps the same chunks from being decoded again on the next
        // call.
        tordaviaBleMsgMap.clear();
    }

    /**
     * Reads records made of a four-byte time followed by a two-byte signed temperature that is
     * divided by 10. The result list follows the order of the records in value.
     */
    public static List<R2WorkData> parseWorkData(byte[] value, int index, long deviceId){
        List<R2WorkData> r2WorkDataList = new ArrayList<>();
        // Integer division drops a partial record: 14 bytes give a count of 2 and bytes 12-13 are
        // never read. An empty array gives a count of 0 and an empty list.
        int count = value.length / 6;//每条数据6个字节
        for(int i = 0; i < count; i++){

            R2WorkData r2WorkData = new R2WorkData();
            byte[] test = new byte[]{0, 0, 0, 0};
            // The four time bytes get four leading zero bytes, so bytes2Long receives eight bytes.
            Long recordTime = ByteUtil.bytes2Long(ByteUtil.mergeBytes(test, new byte[]{value[i * 6], value[1 + i * 6], value[2 + i * 6], value[3 + i * 6]}));

            int temperature = ByteUtil.bytes2Int(ByteUtil.mergeBytes(new byte[]{0, 0}, new byte[]{value[4 + i * 6], value[5 + i * 6]}));
            // signed 16-bit temperature, big-endian
            short highByte = (short) ((value[4 + i * 6]) & 0xff);
            short lowByte = (short) ((value[5 + i * 6] ) & 0xff);
            // The shift is done on a short, so the compound assignment wraps it. For bytes 0xFF,
            // 0x9C: highByte becomes 0xFF00 (-256), lowByte is 0x9C, and highByte | lowByte is
            // -100, which is stored below as -10.0.
            highByte <<= 8;
            temperature = (short) (highByte | lowByte);


            r2WorkData.setRecordTime(recordTime);
            // Dividing by 10.0f gives one decimal place: a raw 235 becomes 23.5 and a raw -100
            // becomes -10.0.
            r2WorkData.setTemp((float)temperature/10.0f);
            r2WorkData.setDeviceId(deviceId);
            r2WorkDataList.add(r2WorkData);

        }

        return r2WorkDataList;
    }


}
