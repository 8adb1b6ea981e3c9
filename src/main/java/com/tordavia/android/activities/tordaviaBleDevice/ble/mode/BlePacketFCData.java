/*
 * Packs and reads the frame-control byte of a BLE packet: getFrameFCValue builds one from a
 * sequence and two flags, and isChecksum and isFrag read the flags back, as
 * BlePacketNotifyData.updateData does.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;

public class BlePacketFCData {

    /**
     * 第0，1位对应 Frame Type（Data(0)或Control(1)），应为0x00，代表Data
     * 第2位对应 Direction（Output(0)或Input(1)），应为0x00，相对手机
     * 第3位对应 Checksum 是否存在标识，1为存在，需要CRC16校验
     * 第4位对应 Data分片标识，1为还有后续的数据，当前的报文为分段
     * 第5，6，7位保留
     */

    public byte value;

    public BlePacketFCData(byte value) {
        this.value = value;
    }

    public static byte getFrameFCValue(int sequence, boolean hasCRC, boolean hasFrag) {
        // Eight bit slots for bitToByte: int2Bytes(sequence) fills the leading ones, slot 4 takes
        // the CRC flag and slot 5 the fragment flag, the slots that isChecksum and isFrag read.
        byte[] value = new byte[8];
        byte[] bytes = ByteUtil.int2Bytes(sequence);
        System.arraycopy(bytes, 0, value, 0, bytes.length);
        value[4] = ByteUtil.intToByte(hasCRC ? 1 : 0);
        value[5] = ByteUtil.intToByte(hasFrag ? 1 : 0);
        byte result = ByteUtil.bitToByte(value);
        return result;
    }


    public boolean isChecksum() {
        // bit 3
        byte[] pack = ByteUtil.byteToBit(value);
        int result = pack[4];
        return result == 1;
    }

    public boolean isFrag() {
        byte[] pack = ByteUtil.byteToBit(value);
        int result = pack[5];
        return result == 1;
    }

}
