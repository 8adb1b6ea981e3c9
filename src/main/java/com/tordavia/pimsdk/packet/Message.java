package com.tordavia.pimsdk.packet;

import com.tordavia.pimsdk.ClientID;
import com.tordavia.pimsdk.Packet;

import java.util.Date;
import java.util.Map;

/**
 * A chat message: a string content (JSON text for the app's messages) sent to one party.
 * Received messages carry the sender and the server's time.
 */
public class Message extends Packet {

    private ClientID from;
    private ClientID to;
    private String contentString;
    private String sequenceID;
    private Date time;
    private boolean receiptRequested;
    private long sentAtMillis;

    public Message() {
        time = new Date();
    }

    public ClientID getFrom() {
        return from;
    }

    public void setFrom(ClientID from) {
        this.from = from;
    }

    public ClientID getTo() {
        return to;
    }

    public void setTo(ClientID to) {
        this.to = to;
    }

    public String getContentAsString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public String getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    /** The server's time of the message; for one not yet sent, the time it was made. */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean isReceiptRequested() {
        return receiptRequested;
    }

    public void setReceiptRequested(boolean receiptRequested) {
        this.receiptRequested = receiptRequested;
    }

    public long getSentAtMillis() {
        return sentAtMillis;
    }

    public void setSentAtMillis(long sentAtMillis) {
        this.sentAtMillis = sentAtMillis;
    }

    @Override
    public String getPacketType() {
        return "msg";
    }

    @Override
    protected Map<String, Object> toFields() {
        Map<String, Object> fields = super.toFields();
        if (to != null) {
            fields.put("to", to.getUsername());
        }
        fields.put("sid", sequenceID);
        fields.put("content", contentString);
        fields.put("receipt", receiptRequested ? 1 : 0);
        return fields;
    }
}
