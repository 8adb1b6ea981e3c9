package com.tordavia.pimsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * One frame of the connection. On the wire a packet is one line of JSON whose "t" field names
 * its kind; toFields gives the other fields.
 */
public abstract class Packet {

    /** Kind written to the "t" field. */
    public abstract String getPacketType();

    protected Map<String, Object> toFields() {
        return new HashMap<>();
    }
}
