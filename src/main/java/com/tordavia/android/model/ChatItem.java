/*
 * Stores one chat list entry as a Sugar ORM row. The row holds a user id, a hint message, a
 * new-message count, an update time kept both as the String updateTime and as the long timeindex,
 * and idsindex, idindex and ownerId. Of these, only idindex and ownerId lack getters.
 */
package com.tordavia.android.model;

import com.orm.SugarRecord;

public class ChatItem extends SugarRecord {
    private String hintmsg;
    private long idsindex;
    private int newMsgCount;
    private long timeindex;
    /**
     * updateTime is text while timeindex is a long, and the two orders differ once lengths differ:
     * as strings "9" sorts after "10".
     */
    private String updateTime;
    private String userId;
    private long idindex;
    private String ownerId;

    public String getHintmsg() {
        return hintmsg;
    }

    public void setHintmsg(String hintmsg) {
        this.hintmsg = hintmsg;
    }

    public long getIdsindex() {
        return idsindex;
    }

    public void setIdsindex(long idsindex) {
        this.idsindex = idsindex;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public long getTimeindex() {
        return timeindex;
    }

    public void setTimeindex(long timeindex) {
        this.timeindex = timeindex;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIdindex(long idindex) {
        this.idindex = idindex;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
