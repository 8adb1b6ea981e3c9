/*
 * Persists one chat message as a Sugar ORM row. The row holds sender and recipient ids, text, an
 * image, a payload split into type and content strings, a read flag, status, type, a sequence id,
 * and time as a timestamp String and as long indexes. createtimeindex, idindex and source have
 * setters only. Callers fill the fields and save through SugarRecord.
 */
package com.tordavia.android.model;

import com.orm.SugarRecord;

public class ChatMsg extends SugarRecord {
    private String chatFrom;
    private String chatTo;
    private String img;
    /**
     * isRead is an int rather than a boolean, and a new instance starts at 0.
     */
    private int isRead;
    private String msg;
    /**
     * The payload is kept as two String columns, so structured content must be encoded as text in
     * payloadContent before saving.
     */
    private String payloadContent;
    private String payloadType;
    private String sequenceid;
    private int status;
    /**
     * timeindex is a long and sorts numerically, while timestamp is kept as text.
     */
    private long timeindex;
    private String timestamp;
    private int type;
    private long createtimeindex;
    private long idindex;
    private int source;

    public String getChatFrom() {
        return chatFrom;
    }

    public void setChatFrom(String chatFrom) {
        this.chatFrom = chatFrom;
    }

    public String getChatTo() {
        return chatTo;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPayloadContent() {
        return payloadContent;
    }

    public void setPayloadContent(String payloadContent) {
        this.payloadContent = payloadContent;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public void setPayloadType(String payloadType) {
        this.payloadType = payloadType;
    }

    public String getSequenceid() {
        return sequenceid;
    }

    public void setSequenceid(String sequenceid) {
        this.sequenceid = sequenceid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimeindex() {
        return timeindex;
    }

    public void setTimeindex(long timeindex) {
        this.timeindex = timeindex;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatetimeindex(long createtimeindex) {
        this.createtimeindex = createtimeindex;
    }

    public void setIdindex(long idindex) {
        this.idindex = idindex;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
