/*
 * Holds one message of the BLE protocol and converts between it and raw frames. The byte-array
 * constructors parse an incoming frame. A command-channel frame fills cmd, type, sequence and
 * data; a stream-channel frame fills cmd, type, index, totalNumber and data and sets isStreamMsg;
 * a frame with 0x46 at offset 3 keeps only cmd. The value constructors build outgoing messages,
 * which toRawDataBytes serializes as command-channel frames. Equality and hashing use only cmd and
 * sequence.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class TordaviaBleMsg {
    /**
     * Every frame starts with one of these three-byte headers, and the third byte tells the
     * command channel from the stream channel.
     */
    public byte[] CMD_HEADER = new byte[]{(byte) 0xFA, (byte) 0xFC, (byte) 0xFD};//cmd通道数据通信头
    public byte[] STREAM_HEADER = new byte[]{(byte) 0xFA, (byte) 0xFC, (byte) 0xFE};//数据同步通道头

    public long ts;
    public int cmd = -1;// 消息命令
    public int type;// 消息类型
    public int tag;
    public int sequence;// 回应消息序列号
    public int index;// 收到的消息索引
    public int totalNumber;//总共的消息条数
    public int dataLen;// 消息长度
    public byte[] data;// 消息内容
    public byte[] rawData;
    /**
     * Counts sends; the copy constructor hands on this same counter object, so a copy and its
     * source share one count.
     */
    public AtomicInteger sendCount = new AtomicInteger(0);
    public boolean isStreamMsg = false;
    public boolean wifiBleDeviceMessage;

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isStreamMsg() {
        return isStreamMsg;
    }

    public void setStreamMsg(boolean streamMsg) {
        isStreamMsg = streamMsg;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TordaviaBleMsg() {
    }

    /**
     * Fields not copied here, such as index, totalNumber, dataLen, tag and isStreamMsg, keep their
     * defaults in the copy, while data and rawData are the same arrays as in the source.
     */
    public TordaviaBleMsg(TordaviaBleMsg data){
        this.ts = data.getTs();
        this.cmd = data.getCmd();
        this.data = data.getData();
        this.type = data.getType();
        this.sequence = data.getSequence();
        this.sendCount = data.getSendCount();
        this.rawData = data.rawData;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public AtomicInteger getSendCount() {
        return sendCount;
    }

    public void setSendCount(AtomicInteger sendCount) {
        this.sendCount = sendCount;
    }

    public void incrementCount() {
        sendCount.getAndIncrement();
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public TordaviaBleMsg(int cmd, byte[] data, int type, int sequence) {
        this.cmd = cmd;
        this.data = data;
        this.type = type;
        this.sequence = sequence;
    }

    public TordaviaBleMsg(int cmd, byte[] data, int type) {
        this.cmd = cmd;
        this.data = data;
        this.type = type;
    }

    /**
     * Leaves data null, which toRawDataBytes sends as a zero length.
     */
    public TordaviaBleMsg(int cmd) {
        this.cmd = cmd;
        this.type = 1;
    }

    public TordaviaBleMsg(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
        this.type = 1;
    }


    /**
     * If the frame matches neither header, or its declared length exceeds the bytes present, only
     * rawData is set. cmd then stays -1, and toRawDataBytes later returns rawData as it is.
     */
    public TordaviaBleMsg(byte[] rawData){
        this.rawData = rawData;

        // 0x46 命令只取 cmd，不再解析
        if (rawData.length > 3 && (rawData[3] & 0xff) == 0x46){
            cmd = rawData[3] & 0xff;
            return;
        }

        // A command frame holds the header, cmd, type and sequence, then the payload length at 6-7
        // (low byte first), then the payload from 8. A stream frame puts totalNumber at 6, which
        // moves the length to 7-8 and the payload to 9.
        if (rawData.length >= 7 && !wifiBleDeviceMessage) {
            if (CMD_HEADER[0] == rawData[0] && CMD_HEADER[1] == rawData[1] && CMD_HEADER[2] == rawData[2]
                    && payloadFits(rawData, 6)) {
                cmd = rawData[3] & 0xFF;
                type = rawData[4] & 0xFF;
                sequence = rawData[5] & 0xFF;
                // The length is little-endian, e.g. the bytes 0x05 0x00 at 6-7 give 5.
                dataLen = ((rawData[7] & 0xFF) << 8) | (rawData[6] & 0xFF);
                data = new byte[dataLen];
                System.arraycopy(rawData, 8, data, 0, dataLen);
                isStreamMsg = false;
            } else if (STREAM_HEADER[0] == rawData[0] && STREAM_HEADER[1] == rawData[1] && STREAM_HEADER[2] == rawData[2]
                    && payloadFits(rawData, 7)) {
                cmd = rawData[3] & 0xFF;
                type = rawData[4] & 0xFF;
                index = rawData[5] & 0xFF;
                totalNumber = rawData[6] & 0xFF;
                dataLen = ((rawData[8] & 0xFF) << 8) | (rawData[7] & 0xFF);
                data = new byte[dataLen];
                System.arraycopy(rawData, 9, data, 0, dataLen);
                isStreamMsg = true;
            }
        }

    }

    /**
     * Checks that both length bytes at lenIndex exist and that the declared length fits in the
     * bytes after them. Extra trailing bytes, such as the 251 written by toRawDataBytes, are
     * allowed. E.g. for 11 bytes with length 2 at 6-7, the offset is 8 and 2 <= 3, so the payload
     * fits.
     */
    private static boolean payloadFits(byte[] rawData, int lenIndex) {
        int offset = lenIndex + 2;
        if (rawData.length < offset) {
            return false;
        }
        int len = ((rawData[lenIndex + 1] & 0xFF) << 8) | (rawData[lenIndex] & 0xFF);
        return len <= rawData.length - offset;
    }

    // info == 0 时先检查 0x46 命令，其他值直接按通道头解析
    public TordaviaBleMsg(byte[] rawData, int info) {
        this.rawData = rawData;

        // 0x46 命令只取 cmd，不再解析
        if (info == 0 && rawData.length > 3 && (rawData[3] & 0xff) == 0x46){
            cmd = rawData[3] & 0xff;
            return;
        }

        // When info is not 0, a byte 0x46 at offset 3 gets no special handling, and the frame is
        // parsed by its header like any other.
        if (rawData != null && rawData.length >= 7 && !wifiBleDeviceMessage) {
            if (CMD_HEADER[0] == rawData[0] && CMD_HEADER[1] == rawData[1] && CMD_HEADER[2] == rawData[2]
                    && payloadFits(rawData, 6)) {
                cmd = rawData[3] & 0xFF;
                type = rawData[4] & 0xFF;
                sequence = rawData[5] & 0xFF;
                dataLen = ((rawData[7] & 0xFF) << 8) | (rawData[6] & 0xFF);
                data = new byte[dataLen];
                System.arraycopy(rawData, 8, data, 0, dataLen);
                isStreamMsg = false;
            } else if (STREAM_HEADER[0] == rawData[0] && STREAM_HEADER[1] == rawData[1] && STREAM_HEADER[2] == rawData[2]
                    && payloadFits(rawData, 7)) {
                cmd = rawData[3] & 0xFF;
                type = rawData[4] & 0xFF;
                index = rawData[5] & 0xFF;
                totalNumber = rawData[6] & 0xFF;
                dataLen = ((rawData[8] & 0xFF) << 8) | (rawData[7] & 0xFF);
                data = new byte[dataLen];
                System.arraycopy(rawData, 9, data, 0, dataLen);
                isStreamMsg = true;
            }
        }

    }

    /**
     * Sets cmd to -1 without parsing the frame, so toRawDataBytes returns rawData untouched.
     */
    public TordaviaBleMsg(boolean wifiBleDeviceMessage, byte[] rawData){
        this.wifiBleDeviceMessage = wifiBleDeviceMessage;
        this.rawData = rawData;
        this.cmd = -1;
        this.type = 1;
    }

    public void setWifiBleDeviceMessage(boolean wifiBleDeviceMessage){
        this.wifiBleDeviceMessage = wifiBleDeviceMessage;
    }

    public boolean isWifiBleDeviceMessage() {
        return wifiBleDeviceMessage;
    }

    @Override
    public String toString() {
        return "TordaviaBleMsg{" +
                "ts=" + ts +
                ", cmd=" + cmd +
                ", type=" + type +
                ", tag=" + tag +
                ", sequence=" + sequence +
                ", index=" + index +
                ", totalNumber=" + totalNumber +
                ", dataLen=" + dataLen +
                ", rawData=" + Arrays.toString(rawData) +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TordaviaBleMsg)) return false;
        TordaviaBleMsg that = (TordaviaBleMsg) o;
        // Two messages with the same cmd and sequence are equal even if their data differ, and
        // hashCode uses the same pair.
        return getCmd() == that.getCmd() && getSequence() == that.getSequence();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCmd(), getSequence());
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public byte[] toRawDataBytes(){
        // A negative cmd marks a message that was neither built nor parsed into fields, so its raw
        // bytes pass through as they are.
        if (cmd < 0){
            return rawData;
        }

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        outStream.write(CMD_HEADER, 0, CMD_HEADER.length);
        // write(int) keeps only the low 8 bits, so cmd, type and sequence each take one byte.
        outStream.write(cmd);
        outStream.write(type);
        outStream.write(sequence);
        if (data != null && data.length > 0) {
            // The length goes out low byte first, matching the parser. E.g. cmd 220, type 1,
            // sequence 0 and data {1} give FA FC FD DC 01 00 01 00 01 FB.
            outStream.write(data.length & 0xFF);
            outStream.write(data.length >> 8);

            ByteBuffer bb = ByteBuffer.wrap(data);
            bb.order(ByteOrder.BIG_ENDIAN);
            data = bb.array();
            outStream.write(data, 0, data.length);
        } else {
            // Null or empty data still gets two zero length bytes, so the frame keeps its fixed
            // header size.
            outStream.write(0);
            outStream.write(0);
        }
        // Every frame built here ends with the byte 251 (0xFB).
        outStream.write(251);
        return outStream.toByteArray();
    }
}
