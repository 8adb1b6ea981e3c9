/*
 * Holds a set of event counts as int fields, with plain getters and setters that do no checking.
 * Unset counts read as 0. Nothing in the class ties the totals to the per-kind counts, so, for
 * example, total is not computed from toilet, pet and err.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

public class T6EventStaticInfo implements Serializable {

    public int total;
    public int err;
    public int toilet;
    public int pet;
    public int unusualToilet;
    /**
     * Kept apart from total; the class does not check that totalWithVideo or toiletWithVideo stay
     * at or below total or toilet.
     */
    public int totalWithVideo;
    public int toiletWithVideo;

    public int getToiletWithVideo() {
        return toiletWithVideo;
    }

    public void setToiletWithVideo(int toiletWithVideo) {
        this.toiletWithVideo = toiletWithVideo;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public int getUnusualToilet() {
        return unusualToilet;
    }

    public void setUnusualToilet(int unusualToilet) {
        this.unusualToilet = unusualToilet;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPet() {
        return pet;
    }

    public void setPet(int pet) {
        this.pet = pet;
    }

    public int getTotalWithVideo() {
        return totalWithVideo;
    }

    public void setTotalWithVideo(int totalWithVideo) {
        this.totalWithVideo = totalWithVideo;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }
}
