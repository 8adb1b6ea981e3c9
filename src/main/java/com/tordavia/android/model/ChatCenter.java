/*
 * Stores one chat summary as a Sugar ORM row, which maps each instance field to a column and fills
 * the same fields when the row is loaded. The row holds four last-seen chat times, follower, fan,
 * collect and new-message counts, a post count, two device update strings, a last alert version
 * code, idindex and ownerId. Callers set values and then save through SugarRecord.
 */
package com.tordavia.android.model;

import com.orm.SugarRecord;

public class ChatCenter extends SugarRecord {
    /**
     * Long fields start at 0 on a new instance, so an unset last time compares as earlier than any
     * positive time.
     */
    private long chatlastattime;
    private long chatlastcommenttime;
    private long chatlastfavortime;
    private long chatlastnotifytime;
    private int followerscount;
    private int lastalertversioncode;
    private int newMsgCount;
    /**
     * postsCount is a String, unlike the int counters beside it. Arithmetic on it needs a parse
     * first, and an unset value is null rather than 0.
     */
    private String postsCount;
    private String updateDevices;
    private String updatematedevices;
    private int collectsCount;
    private int fanscount;
    /**
     * idindex and ownerId, like collectsCount and fanscount, have setters but no getters here, so
     * their values are read back only through the stored row.
     */
    private long idindex;
    private String ownerId;

    public long getChatlastattime() {
        return chatlastattime;
    }

    public void setChatlastattime(long chatlastattime) {
        this.chatlastattime = chatlastattime;
    }

    public long getChatlastcommenttime() {
        return chatlastcommenttime;
    }

    public void setChatlastcommenttime(long chatlastcommenttime) {
        this.chatlastcommenttime = chatlastcommenttime;
    }

    public long getChatlastfavortime() {
        return chatlastfavortime;
    }

    public void setChatlastfavortime(long chatlastfavortime) {
        this.chatlastfavortime = chatlastfavortime;
    }

    public long getChatlastnotifytime() {
        return chatlastnotifytime;
    }

    public void setChatlastnotifytime(long chatlastnotifytime) {
        this.chatlastnotifytime = chatlastnotifytime;
    }

    public int getFollowerscount() {
        return followerscount;
    }

    public void setFollowerscount(int followerscount) {
        this.followerscount = followerscount;
    }

    public int getLastalertversioncode() {
        return lastalertversioncode;
    }

    public void setLastalertversioncode(int lastalertversioncode) {
        this.lastalertversioncode = lastalertversioncode;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public String getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(String postsCount) {
        this.postsCount = postsCount;
    }

    public String getUpdateDevices() {
        return updateDevices;
    }

    public void setUpdateDevices(String updateDevices) {
        this.updateDevices = updateDevices;
    }

    public String getUpdatematedevices() {
        return updatematedevices;
    }

    public void setUpdatematedevices(String updatematedevices) {
        this.updatematedevices = updatematedevices;
    }

    public void setCollectsCount(int collectsCount) {
        this.collectsCount = collectsCount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public void setIdindex(long idindex) {
        this.idindex = idindex;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
