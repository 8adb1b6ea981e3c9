package com.tordavia.android.activities.chat.mode;

/**
 * A notification message: its type (e.g. "api.post.comment"), its kind for the device and
 * service notices (msgType) and its content.
 */
public class Payload {

    public String type;
    public int msgType;
    public MessageContent content;

    public Payload(MessageContent content, String type) {
        this.content = content;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getMsgType() {
        return msgType;
    }

    public MessageContent getContent() {
        return content;
    }
}
