/*
 * Holds one read-only comment: its detail text, the commenting Author, the Author replied to and
 * an Emotion. Any of these may be null.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Comment implements Serializable {
    private Emotion bigEmotion;
    private Author commentor;
    private String detail;
    private Author replyTo;

    public Emotion getBigEmotion() {
        return bigEmotion;
    }

    public Author getCommentor() {
        return commentor;
    }

    public String getDetail() {
        return detail;
    }

    public Author getReplyTo() {
        return replyTo;
    }
}
