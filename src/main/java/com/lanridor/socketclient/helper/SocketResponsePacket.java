package com.lanridor.socketclient.helper;

import java.nio.charset.StandardCharsets;

/**
 * Data received by a SocketClient in one read.
 */
public class SocketResponsePacket {

    private final byte[] data;

    public SocketResponsePacket(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The data as UTF-8 text.
     */
    public String getMessage() {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
