/*
 * Carries one chat message as a plain Serializable object rather than a database row. It holds
 * from, to, a PayloadTemp payload, a timestamp string, createtimeindex, status and type. status
 * and type can be set but have no getters here.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class ChatMsgTemp implements Serializable {
    private long createtimeindex;
    private String from;
    /**
     * Java serialization of a ChatMsgTemp also writes payload, so PayloadTemp must be Serializable
     * whenever payload is non-null.
     */
    private PayloadTemp payload;
    private String timestamp;
    private String to;
    private int status;
    private int type;

    public long getCreatetimeindex() {
        return createtimeindex;
    }

    public void setCreatetimeindex(long createtimeindex) {
        this.createtimeindex = createtimeindex;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public PayloadTemp getPayload() {
        return payload;
    }

    public void setPayload(PayloadTemp payload) {
        this.payload = payload;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
