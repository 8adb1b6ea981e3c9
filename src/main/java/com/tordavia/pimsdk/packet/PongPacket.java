package com.tordavia.pimsdk.packet;

import com.tordavia.pimsdk.Packet;

/** The server's answer to a PingPacket. */
public class PongPacket extends Packet {

    @Override
    public String getPacketType() {
        return "pong";
    }
}
