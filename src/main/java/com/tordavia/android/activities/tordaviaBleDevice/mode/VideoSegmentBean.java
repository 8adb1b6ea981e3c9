/*
 * Pairs one TordaviaVideoSegment with a nullable Integer state; the no-argument constructor leaves
 * both null until the setters fill them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * 视频分段封装实体类，包含当前状态
 */
public class VideoSegmentBean {

    public TordaviaVideoSegment videoSegment;
    /**
     * 当前状态
     */
    public Integer state;

    public VideoSegmentBean(TordaviaVideoSegment tordaviaVideoSegment, Integer state) {
        this.videoSegment = tordaviaVideoSegment;
        this.state = state;
    }

    public VideoSegmentBean() {
    }

    public TordaviaVideoSegment getVideoSegment() {
        return videoSegment;
    }

    public void setVideoSegment(TordaviaVideoSegment videoSegment) {
        this.videoSegment = videoSegment;
    }

    /**
     * Returns the boxed state, which may be null; unboxing it to int would then throw
     * NullPointerException.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

}
