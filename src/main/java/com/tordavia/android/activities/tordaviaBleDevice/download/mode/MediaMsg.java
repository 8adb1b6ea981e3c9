package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

/**
 * Posted on the EventBus by the media download service when a download changes state: the state
 * code of the task, the url (or key) of the task and, on failure, the exception.
 */
public class MediaMsg {

    private int state;
    private String url;
    private Exception exception;

    public MediaMsg(int state, String url) {
        this.state = state;
        this.url = url;
    }

    public MediaMsg(int state, String url, Exception exception) {
        this(state, url);
        this.exception = exception;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public Exception getException() {
        return exception;
    }
}
