package com.tordavia.android.model;

// GENERATED
public class Comment {
    private String bigEmotion;
    private String commentor;
    private String detail;
    private String replyTo;

    public String getBigEmotion() {
        return bigEmotion;
    }

    public String getCommentor() {
        return commentor;
    }

    public String getDetail() {
        return detail;
    }

    public String getReplyTo() {
        return replyTo;
    }
}
