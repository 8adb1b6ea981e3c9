package com.tordavia.android.activities.base.im.model;

/**
 * A chat message on the IoT channel: sender and receiver ids ("user.123", "system.api", ...), its
 * content as JSON text, its time in seconds (0 when not set) and as ISO 8601 text.
 */
public class NewMessage {
    private FromBean from;
    private ToBean to;
    private String content;
    private long timestamp;
    private String time;

    public static class FromBean {
        private String username;

        public FromBean(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class ToBean {
        private String username;

        public ToBean(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }

    public FromBean getFrom() {
        return from;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public ToBean getTo() {
        return to;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public String getContentAsString() {
        return content;
    }

    public void setContentAsString(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
