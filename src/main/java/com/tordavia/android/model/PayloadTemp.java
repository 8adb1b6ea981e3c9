package com.tordavia.android.model;

// GENERATED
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

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public void setType(String type) {
        this.type = type;
    }
}
