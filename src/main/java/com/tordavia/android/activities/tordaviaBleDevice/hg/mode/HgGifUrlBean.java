/*
 * Holds three GIF address strings, one each under ozone1, ozone2 and clean, with plain getters and
 * setters and no checks, so any of them can be null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

/**
 * @des GIF地址
 */
public class HgGifUrlBean {

    public String ozone1;
    public String ozone2;
    public String clean;

    public String getOzone1() {
        return ozone1;
    }

    public void setOzone1(String ozone1) {
        this.ozone1 = ozone1;
    }

    public String getOzone2() {
        return ozone2;
    }

    public void setOzone2(String ozone2) {
        this.ozone2 = ozone2;
    }

    public String getClean() {
        return clean;
    }

    public void setClean(String clean) {
        this.clean = clean;
    }
}
