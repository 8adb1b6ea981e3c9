// Stands in for blufi.espressif.security.BlufiCRC (Espressif BluFi): the 16-bit checksum of a
// BluFi frame, as the BluFi protocol defines it: CRC-16/CCITT (polynomial 0x1021), MSB first,
// starting from 0xFFFF and inverted at the end.
package blufi.espressif.security;

public final class BlufiCRC {
    private BlufiCRC() {
    }

    /** Checksum of the first length bytes of data. */
    public static int tordaviaCrc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return ~crc & 0xFFFF;
    }
}
