package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

/**
 * A usage tip the server sends for the feeder's home screen: a title and one or more pages, each
 * with a step, a description, a notice and a picture.
 */
public class D3Tip {
    public String title;
    public String step;
    public String describe;
    public String notice;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
