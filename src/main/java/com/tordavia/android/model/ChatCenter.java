package com.tordavia.android.model;

import com.orm.SugarRecord;

// GENERATED
public class ChatCenter extends SugarRecord {
    private long chatlastattime;
    private long chatlastcommenttime;
    private long chatlastfavortime;
    private long chatlastnotifytime;
    private int followerscount;
    private int lastalertversioncode;
    private int newMsgCount;
    private String postsCount;
    private String updateDevices;
    private CommonUtil[...]iceId updatematedevices;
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

    public int getLastalertversioncode() {
        return lastalertversioncode;
    }

    public void setLastalertversioncode(int lastalertversioncode) {
        this.lastalertversioncode = lastalertversioncode;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public String getPostsCount() {
        return postsCount;
    }

    public String getUpdateDevices() {
        return updateDevices;
    }

    public void setUpdateDevices(String updateDevices) {
        this.updateDevices = updateDevices;
    }

    public CommonUtil[...]iceId getUpdatematedevices() {
        return updatematedevices;
    }

    public void setUpdatematedevices(CommonUtil[...]iceId updatematedevices) {
        this.updatematedevices = updatematedevices;
    }

    public void setIdindex(long idindex) {
        this.idindex = idindex;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    // TODO save()
}
