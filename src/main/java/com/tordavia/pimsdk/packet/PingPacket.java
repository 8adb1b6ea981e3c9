package com.tordavia.pimsdk.packet;

import com.tordavia.pimsdk.Packet;

/** Keep-alive sent by the client; the server answers with a PongPacket. */
public class PingPacket extends Packet {

    @Override
    public String getPacketType() {
        return "ping";
    }
}
