/*
 * Holds four strings: content, payload, snapshot and type, each with a plain getter and setter.
 * Nothing here parses or checks them, so a payload stays whatever text was set, and an unset field
 * reads as null.
 */
package com.tordavia.android.model;

public class PayloadTemp {
    private String content;
    private String payload;
    private String snapshot;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
