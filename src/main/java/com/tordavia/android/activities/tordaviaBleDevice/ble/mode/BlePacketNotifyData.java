/*
 * Decodes one received BLE notification packet and gathers payloads across fragments. updateData
 * reads the command, frame-control byte, sequence and length from fixed offsets, copies out the
 * payload and CRC, and appends the payload to mDataOS. Calling updateData on one object for each
 * fragment therefore builds the full message that getCompleteData returns. checkCRC must come
 * after updateData, because it uses the fc, dataLen, rawData and crc that updateData sets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import blufi.espressif.security.BlufiCRC;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BlePacketNotifyData {

    public static byte[] HEADER = new byte[]{(byte) (0xFA), (byte) (0xFC), (byte) (0xFD)};

    public int cmd; // 命令
    public BlePacketFCData fc;
    public int sequence;
    public byte rawData[]; // 完整数据
    public int dataLen;   // 接收数据长度
    public int remainLen;
    public byte fragSize[]; // 2 Bytes
    public byte crc[]; // 2 Bytes
    public byte[] data;
    public ByteArrayOutputStream mDataOS;

    public BlePacketNotifyData() {
        if (mDataOS == null) {
            mDataOS = new ByteArrayOutputStream();
        }
    }

    public void updateData(byte[] data) {
        rawData = data;

        // A null packet or one under 11 bytes only replaces rawData and leaves every parsed field
        // as it was.
        if (data != null && data.length >= 11) {
            cmd = data[3] & 0xff;
            fc = new BlePacketFCData(data[4]);
            sequence = data[5] & 0xff;
            // Little-endian: data[6]=0x14 and data[7]=0x00 give 20.
            dataLen = ((data[7] & 0xff) << 8) | (data[6] & 0xff);
            int offset;
            int length;
            // dataLen counts everything after byte 7, with a fragment spending 2 bytes on
            // remainLen and a checksum 2 more. With both flags, dataLen 20 gives a 16-byte payload
            // at offset 10; a checksum frame without the fragment flag gives 18 bytes at offset 8.
            if (fc.isFrag()) {
                remainLen = ((data[9] & 0xff) << 8) | (data[8] & 0xff);
                offset = 10;
                if (fc.isChecksum()) {
                    length = dataLen - 4;
                } else {
                    length = dataLen - 2;
                }
            } else {
                offset = 8;
                if (fc.isChecksum()) {
                    length = dataLen - 2;
                } else {
                    length = dataLen;

                }
            }
            // A negative length or one that runs past the packet drops the payload; crc is
            // cleared, so checkCRC then fails for a checksum frame.
            if (length < 0 || offset + length > data.length) {
                this.crc = null;
                return;
            }
            this.data = new byte[length];
            System.arraycopy(data, offset, this.data, 0, this.data.length);
            if (fc.isChecksum()) {
                this.crc = new byte[2];
                // The CRC sits in the two bytes before the packet's last byte, low byte first.
                System.arraycopy(data, data.length - 3, crc, 0, crc.length);
            }
            try {
                mDataOS.write(this.data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 校验接收数据的CRC
     */
    public boolean checkCRC() {
        if (fc.isChecksum()) {
            // Covers bytes from offset 8 up to the CRC, so remainLen is included for fragments.
            int CRC = dataLen - 2;
            if (crc == null || rawData == null || CRC < 0 || 8 + CRC > rawData.length) {
                return false;
            }
            byte[] crcData = new byte[CRC];
            System.arraycopy(rawData, 8, crcData, 0, crcData.length);
            //crc[1]保存的是crc的高8位，crc[0]保存的是低8位
            int numericalValue = BlufiCRC.tordaviaCrc16(crcData, crcData.length);
            return (crc[1] == (byte) ((numericalValue >> 8) & 0xff))
                    && (crc[0] == (byte) (numericalValue & 0xff));
        }

        // Frames without the checksum flag always pass.
        return true;
    }

    public byte[] getCompleteData() {
        if (mDataOS != null) {
            // All payloads appended by updateData on this object, concatenated in call order.
            return mDataOS.toByteArray();
        } else {
            return new byte[0];
        }
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public BlePacketFCData getFc() {
        return fc;
    }

    public void setFc(BlePacketFCData fc) {
        this.fc = fc;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] data) {
        this.rawData = data;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getRemainLen() {
        return remainLen;
    }

    public void setRemainLen(int remainLen) {
        this.remainLen = remainLen;
    }

    public byte[] getFragSize() {
        return fragSize;
    }

    public void setFragSize(byte[] fragSize) {
        this.fragSize = fragSize;
    }

    public byte[] getCrc() {
        return crc;
    }

    public void setCrc(byte[] crc) {
        this.crc = crc;
    }
}
