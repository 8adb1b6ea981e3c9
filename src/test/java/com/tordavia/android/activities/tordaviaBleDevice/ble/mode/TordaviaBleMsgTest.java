/*
 * Checks the Bluetooth frame format: building a command frame and reading it back, stream frames,
 * frames that are rejected, empty payloads, and split packets checked with BlufiCRC.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import blufi.espressif.security.BlufiCRC;

/** The Bluetooth frame that every device command goes out in and every answer comes back in. */
public class TordaviaBleMsgTest {

    /**
     * Each int is cast to byte and only its low 8 bits are kept, so 0xFA can be written as a
     * literal and is stored as -6.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void commandFrameIsBuiltAndReadBack() {
        TordaviaBleMsg msg = new TordaviaBleMsg(220, bytes(1), 1, 0);
        byte[] raw = msg.toRawDataBytes();
        // The bytes after FA FC FD are 0xDC (220, the command), type 1, sequence 0, the length 1
        // written low byte first, the data byte 1, and the end byte 0xFB.
        assertArrayEquals(bytes(0xFA, 0xFC, 0xFD, 0xDC, 0x01, 0x00, 0x01, 0x00, 0x01, 0xFB), raw);

        TordaviaBleMsg read = new TordaviaBleMsg(raw);
        assertEquals(220, read.getCmd());
        assertEquals(1, read.getType());
        assertEquals(0, read.getSequence());
        assertArrayEquals(bytes(1), read.getData());
        assertFalse(read.isStreamMsg());
    }

    @Test
    public void streamFrameCarriesIndexAndTotal() {
        // Unlike the command frame, the third byte is FE and there is no 0xFB at the end, yet the
        // frame still parses, with length 2 covering 0A 0B.
        TordaviaBleMsg read = new TordaviaBleMsg(bytes(0xFA, 0xFC, 0xFE, 0xD2, 0x01, 0x02, 0x05, 0x02, 0x00, 0x0A, 0x0B));
        assertTrue(read.isStreamMsg());
        assertEquals(210, read.getCmd());
        assertEquals(2, read.getIndex());
        assertEquals(5, read.getTotalNumber());
        assertArrayEquals(bytes(0x0A, 0x0B), read.getData());
    }

    @Test
    public void lengthPastTheFrameOrAnotherHeaderIsNotParsed() {
        // The length 03 00 asks for 3 data bytes but only 2 follow, so the frame is refused: cmd
        // is -1 and data is null.
        TordaviaBleMsg tooLong = new TordaviaBleMsg(bytes(0xFA, 0xFC, 0xFD, 0xD2, 0x01, 0x05, 0x03, 0x00, 0x01, 0x02));
        assertEquals(-1, tooLong.getCmd());
        assertNull(tooLong.getData());

        // The first byte is 0x00 instead of 0xFA, so the frame is not recognized.
        TordaviaBleMsg foreign = new TordaviaBleMsg(bytes(0x00, 0xFC, 0xFD, 0xD2, 0x01, 0x05, 0x00, 0x00));
        assertEquals(-1, foreign.getCmd());
    }

    @Test
    public void emptyPayloadStillWritesZeroLength() {
        assertArrayEquals(bytes(0xFA, 0xFC, 0xFD, 0x05, 0x01, 0x03, 0x00, 0x00, 0xFB),
                new TordaviaBleMsg(5, null, 1, 3).toRawDataBytes());
        byte[] relayed = bytes(1, 2, 3);
        // This constructor passes the bytes through unchanged, with no header or end byte added.
        assertArrayEquals(relayed, new TordaviaBleMsg(true, relayed).toRawDataBytes());
    }

    /** A checksummed split-packet frame as the app writes one: header, 70, fc, seq, length (low first), data, CRC, end. */
    private static byte[] splitFrame(int dataLen, byte[] payload) {
        // 8 header bytes, then the payload, then two CRC bytes and the end byte.
        byte[] raw = new byte[8 + payload.length + 3];
        // dataLen is split low byte first; for 302 that is 302 & 0xFF = 46 and 302 >> 8 = 1.
        System.arraycopy(bytes(0xFA, 0xFC, 0xFD, 70, BlePacketFCData.getFrameFCValue(3, true, false), 0, dataLen & 0xFF, dataLen >> 8), 0, raw, 0, 8);
        System.arraycopy(payload, 0, raw, 8, payload.length);
        int crc = BlufiCRC.tordaviaCrc16(payload, payload.length);
        raw[raw.length - 3] = (byte) crc;
        raw[raw.length - 2] = (byte) (crc >> 8);
        raw[raw.length - 1] = (byte) 0xFB;
        return raw;
    }

    @Test
    public void aSplitPacketOfMoreThan255BytesIsReadWhole() {
        byte[] payload = new byte[300];
        payload[299] = 7;
        BlePacketNotifyData packet = new BlePacketNotifyData();
        packet.updateData(splitFrame(payload.length + 2, payload));

        assertTrue(packet.checkCRC());
        assertArrayEquals(payload, packet.getCompleteData());
    }

    @Test
    public void aSplitPacketWhoseLengthRunsPastItFailsItsChecksum() {
        BlePacketNotifyData packet = new BlePacketNotifyData();
        // The length of 40 claims more than the 8 payload bytes and 2 CRC bytes that follow, so
        // the checksum must not pass.
        packet.updateData(splitFrame(40, bytes(1, 2, 3, 4, 5, 6, 7, 8)));

        assertFalse(packet.checkCRC());
    }
}
