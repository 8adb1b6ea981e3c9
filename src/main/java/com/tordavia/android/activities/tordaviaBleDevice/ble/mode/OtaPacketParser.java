package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

/**
 * Cuts a firmware image into OTA packets of 20 bytes: the packet index (2 bytes, little endian),
 * 16 bytes of firmware (the last packet padded with 0xFF) and a CRC-16 of the first 18 bytes, and
 * follows how many were sent for the progress.
 */
public class OtaPacketParser {

    private static final int DATA_LENGTH = 16;

    private byte[] data;
    private int total;
    private int index = -1;
    private int progress;

    /** Takes the firmware image and starts from its first packet. */
    public void set(byte[] data) {
        clear();
        this.data = data;
        this.total = data == null ? 0 : (data.length + DATA_LENGTH - 1) / DATA_LENGTH;
    }

    public void clear() {
        data = null;
        total = 0;
        index = -1;
        progress = 0;
    }

    public boolean hasNextPacket() {
        return total > 0 && index + 1 < total;
    }

    /** Whether the packet last taken is the last one. */
    public boolean isLast() {
        return total > 0 && index == total - 1;
    }

    /** The index of the packet next to be taken. */
    public int getNextPacketIndex() {
        return index + 1;
    }

    /** The index of the packet last taken. */
    public int getIndex() {
        return index;
    }

    /** The next packet: index, 16 bytes of firmware, CRC. */
    public byte[] getNextPacket() {
        index++;
        byte[] packet = new byte[DATA_LENGTH + 4];
        packet[0] = (byte) (index & 0xFF);
        packet[1] = (byte) ((index >> 8) & 0xFF);
        int offset = index * DATA_LENGTH;
        for (int i = 0; i < DATA_LENGTH; i++) {
            packet[2 + i] = offset + i < data.length ? data[offset + i] : (byte) 0xFF;
        }
        fillCrc(packet, crc16(packet));
        return packet;
    }

    /** Whether the progress (percent of packets taken) moved; then getProgress has the new value. */
    public boolean invalidateProgress() {
        if (total <= 0) {
            return false;
        }
        int now = (int) ((index + 1) * 100L / total);
        if (now == progress) {
            return false;
        }
        progress = now;
        return true;
    }

    public int getProgress() {
        return progress;
    }

    /** CRC-16 (polynomial 0xA001, start 0xFFFF) of all but the last two bytes of the packet. */
    public int crc16(byte[] packet) {
        int crc = 0xFFFF;
        for (int i = 0; i < packet.length - 2; i++) {
            crc ^= packet[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc & 0xFFFF;
    }

    /** Writes the CRC into the last two bytes of the packet, low byte first. */
    public void fillCrc(byte[] packet, int crc) {
        packet[packet.length - 2] = (byte) (crc & 0xFF);
        packet[packet.length - 1] = (byte) ((crc >> 8) & 0xFF);
    }
}
