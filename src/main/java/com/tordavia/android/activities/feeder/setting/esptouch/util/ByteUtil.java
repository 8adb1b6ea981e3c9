package com.tordavia.android.activities.feeder.setting.esptouch.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Byte helpers for device packets. Multi-byte numbers are big-endian (most significant byte
 * first); bit arrays hold one bit per element, most significant bit at index 0.
 */
public class ByteUtil {

    public static byte intToByte(int value) {
        return (byte) value;
    }

    /** The low byte of value, as a one-byte array. */
    public static byte[] toByte(int value) {
        return new byte[]{(byte) value};
    }

    /** Unsigned value of one byte (0..255). */
    public static int toInt(byte value) {
        return value & 0xFF;
    }

    public static byte[] short2Bytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] long2Bytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    /** Big-endian value of up to two bytes. */
    public static short bytes2Short(byte[] bytes) {
        return (short) bytes2Long(bytes);
    }

    /** Big-endian value of up to four bytes; fewer bytes give an unsigned value. */
    public static int bytes2Int(byte[] bytes) {
        return (int) bytes2Long(bytes);
    }

    public static long bytes2Long(byte[] bytes) {
        long value = 0;
        if (bytes != null) {
            for (byte b : bytes) {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    public static byte[] mergeBytes(byte[] first, byte[] second) {
        if (first == null) {
            first = new byte[0];
        }
        if (second == null) {
            second = new byte[0];
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Pads bytes with leading zeros to length; a longer array keeps its last length bytes.
     */
    public static byte[] makeUpBtyesForward(byte[] bytes, int length) {
        if (bytes == null) {
            bytes = new byte[0];
        }
        byte[] result = new byte[length];
        int n = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - n, result, length - n, n);
        return result;
    }

    /** The eight bits of value, most significant first. */
    public static byte[] byteToBit(byte value) {
        byte[] bits = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bits[i] = (byte) (value & 1);
            value = (byte) (value >> 1);
        }
        return bits;
    }

    /** Inverse of byteToBit: a non-zero element sets its bit. */
    public static byte bitToByte(byte[] bits) {
        int value = 0;
        for (int i = 0; i < 8 && i < bits.length; i++) {
            value = (value << 1) | (bits[i] != 0 ? 1 : 0);
        }
        return (byte) value;
    }

    /** Upper-case hex, two digits a byte, no separators. */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /** Inverse of toHex; an odd last digit is ignored, spaces are skipped. */
    public static byte[] hexStrToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Reads the stream to its end and closes it; a read error ends it early. */
    public static byte[] inputStreamToBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }
}
