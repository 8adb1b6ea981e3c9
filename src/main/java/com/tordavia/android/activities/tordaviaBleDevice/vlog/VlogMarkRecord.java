package com.tordavia.android.activities.tordaviaBleDevice.vlog;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * A highlight video (vlog) a user asked to have made, stored on the phone: its status (1 in
 * making, 2 made, 4 waiting, ...), the progress in percent and when it was asked for. The
 * columns keep the field names, which the queries of VlogUtils use.
 */
public class VlogMarkRecord extends SugarRecord {

    @Column(name = "userId")
    private String userId;
    @Column(name = "vlogId")
    private int vlogId;
    private int status;
    private int progress;
    @Column(name = "createdAt")
    private long createdAt;

    public VlogMarkRecord() {
    }

    public VlogMarkRecord(String userId, int vlogId, int status, long createdAt) {
        this.userId = userId;
        this.vlogId = vlogId;
        this.status = status;
        this.createdAt = createdAt;
    }

    public String getUserId() {
        return userId;
    }

    public int getVlogId() {
        return vlogId;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
