/*
 * A topic with id, name, description, an image string, and visit and join counts kept as strings
 * rather than numbers. The int collect has a setter, so it can change locally; joinPrivilege is a
 * read-only flag.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Topic implements Serializable {
    private int collect;
    private String describe;
    private String imgs;
    private String joinCount;
    private String topicId;
    private String topicname;
    private String visitCount;
    private boolean joinPrivilege;

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImgs() {
        return imgs;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public boolean isJoinPrivilege() {
        return joinPrivilege;
    }
}
