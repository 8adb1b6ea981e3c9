package com.tordavia.pimsdk.packet;

import com.tordavia.pimsdk.Packet;

import java.util.Map;

/**
 * Receipt of a message, naming it by its sequence id. The server sends one for each message sent
 * with a receipt asked for; the client sends one back for each message it receives when
 * PimClientOptions.setSendReceipt is on.
 */
public class MessageAck extends Packet {

    private final String sequenceID;

    public MessageAck(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    @Override
    public String getPacketType() {
        return "ack";
    }

    @Override
    protected Map<String, Object> toFields() {
        Map<String, Object> fields = super.toFields();
        fields.put("sid", sequenceID);
        return fields;
    }
}
