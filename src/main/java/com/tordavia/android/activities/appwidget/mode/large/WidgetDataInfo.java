package com.tordavia.android.activities.appwidget.mode.large;

/**
 * What the large widget's control icon asks the device page to do when it opens the app. It
 * travels as JSON in the "APP_WIDGET_EXTRA_DATA" extra. Each action is 1 (do it) or 0 (don't);
 * feed -1 marks that manual feeding is not available.
 */
public class WidgetDataInfo {

    private long deviceId;
    private boolean click;
    private int feed;
    private int feedPlan;
    private int clear;
    private int deodorization;
    private int cameraSwitch;
    private int homeMode;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getFeed() {
        return feed;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public int getFeedPlan() {
        return feedPlan;
    }

    public void setFeedPlan(int feedPlan) {
        this.feedPlan = feedPlan;
    }

    public int getClear() {
        return clear;
    }

    public void setClear(int clear) {
        this.clear = clear;
    }

    public int getDeodorization() {
        return deodorization;
    }

    public void setDeodorization(int deodorization) {
        this.deodorization = deodorization;
    }

    public int getCameraSwitch() {
        return cameraSwitch;
    }

    public void setCameraSwitch(int cameraSwitch) {
        this.cameraSwitch = cameraSwitch;
    }

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }
}
