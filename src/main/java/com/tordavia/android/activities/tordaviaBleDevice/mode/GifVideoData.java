/*
 * Groups media URL data by device model. Each inner class stores raw strings and returns them
 * through CommonUtils.getHttpsString. The ctw3, hg and d3 members use types defined elsewhere and
 * are returned exactly as stored.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.GifUrlResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgGifUrlBean;
import com.tordavia.android.utils.CommonUtils;

import java.util.List;

public class GifVideoData {
    public Aqh1 aqh1;
    public T4 t4;
    public K3 k3;
    public GifUrlResult ctw3;
    public HgGifUrlBean hg;
    public List<D3Tip> d3;
    public D4sh d4sh;
    public D4h d4h;

    /**
     * Inner classes here are non-static, so building one directly needs an enclosing instance, for
     * example outer.new Aqh1().
     */
    public class Aqh1 {
        public String temperCheck1;
        public String temperCheck2;

        public String getTemperCheck1() {
            // The conversion runs on every get, and the field keeps the raw value that was set.
            // Reading the public field directly therefore skips CommonUtils.getHttpsString.
            return CommonUtils.getHttpsString(temperCheck1);
        }

        public void setTemperCheck1(String temperCheck1) {
            this.temperCheck1 = temperCheck1;
        }

        public String getTemperCheck2() {
            return CommonUtils.getHttpsString(temperCheck2);
        }

        public void setTemperCheck2(String temperCheck2) {
            this.temperCheck2 = temperCheck2;
        }
    }

    public class T4{
        public String boxNotInstalled;

        public String getBoxNotInstalled() {
            return CommonUtils.getHttpsString(boxNotInstalled);
        }

        public void setBoxNotInstalled(String boxNotInstalled) {
            this.boxNotInstalled = boxNotInstalled;
        }

    }

    public class K3{
        public String k3LinkT4;

        public String getK3LinkT4() {
            return CommonUtils.getHttpsString(k3LinkT4);
        }

        public void setK3LinkT4(String k3LinkT4) {
            this.k3LinkT4 = k3LinkT4;
        }
    }

    /**
     * D4sh and D4h have the same shape but are separate types, so one cannot be assigned to the
     * other's field.
     */
    public class D4sh{
        public String surplusGrainControl;
        public String getSurplusGrainControl() {
            return CommonUtils.getHttpsString(surplusGrainControl);
        }
        public void setSurplusGrainControl(String surplusGrainControl) {
            this.surplusGrainControl = surplusGrainControl;
        }
    }
    public class D4h{
        public String surplusGrainControl;
        public String getSurplusGrainControl() {
            return CommonUtils.getHttpsString(surplusGrainControl);
        }
        public void setSurplusGrainControl(String surplusGrainControl) {
            this.surplusGrainControl = surplusGrainControl;
        }
    }

    public Aqh1 getAqh1() {
        return aqh1;
    }

    public void setAqh1(Aqh1 aqh1) {
        this.aqh1 = aqh1;
    }

    public T4 getT4() {
        return t4;
    }

    public void setT4(T4 t4) {
        this.t4 = t4;
    }

    public K3 getK3() {
        return k3;
    }

    public void setK3(K3 k3) {
        this.k3 = k3;
    }

    /**
     * Unlike the inner-class getters, this and the hg and d3 getters return the stored value with
     * no conversion.
     */
    public GifUrlResult getCtw3() {
        return ctw3;
    }

    public void setCtw3(GifUrlResult ctw3) {
        this.ctw3 = ctw3;
    }

    public HgGifUrlBean getHg() {
        return hg;
    }

    public void setHg(HgGifUrlBean hg) {
        this.hg = hg;
    }

    public List<D3Tip> getD3() {
        return d3;
    }

    public void setD3(List<D3Tip> d3) {
        this.d3 = d3;
    }

    public D4sh getD4sh() {
        return d4sh;
    }

    public void setD4sh(D4sh d4sh) {
        this.d4sh = d4sh;
    }

    public D4h getD4h() {
        return d4h;
    }

    public void setD4h(D4h d4h) {
        this.d4h = d4h;
    }
}
