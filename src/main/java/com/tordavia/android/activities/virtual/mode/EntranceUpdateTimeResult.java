/*
 * Holds one boolean per device key, each false until set, with plain is and set accessors and
 * public fields. The keys match ResultBean's slot names in DeviceRegularDataResult, except that
 * hg_p has no slot there and t5 has no flag here.
 */
package com.tordavia.android.activities.virtual.mode;

public class EntranceUpdateTimeResult {

    public boolean hg;
    /**
     * Accessors keep the underscore: isHg_p and setHg_p.
     */
    public boolean hg_p;
    public boolean t4;
    public boolean d4sh;
    public boolean w5;
    public boolean d3;
    public boolean t6;

    /**
     * ctw3, d4h, w5n and w4x follow the same pattern as the flags above, false by default.
     */
    public boolean ctw3;
    public boolean d4h;
    public boolean w5n;
    public boolean w4x;

    public boolean isT6() {
        return t6;
    }

    public void setT6(boolean t6) {
        this.t6 = t6;
    }

    public boolean isCtw3() {
        return ctw3;
    }

    public void setCtw3(boolean ctw3) {
        this.ctw3 = ctw3;
    }

    public boolean isHg_p() {
        return hg_p;
    }

    public void setHg_p(boolean hg_p) {
        this.hg_p = hg_p;
    }


    public boolean isD4sh() {
        return d4sh;
    }

    public void setD4sh(boolean d4sh) {
        this.d4sh = d4sh;
    }

    public boolean isD4h() {
        return d4h;
    }

    public void setD4h(boolean d4h) {
        this.d4h = d4h;
    }

    public boolean isW4x() {
        return w4x;
    }

    public void setW4x(boolean w4x) {
        this.w4x = w4x;
    }

    public boolean isW5n() {
        return w5n;
    }

    public void setW5n(boolean w5n) {
        this.w5n = w5n;
    }

    public boolean isHg() {
        return hg;
    }

    public void setHg(boolean hg) {
        this.hg = hg;
    }

    public boolean isT4() {
        return t4;
    }

    public void setT4(boolean t4) {
        this.t4 = t4;
    }

    public boolean isW5() {
        return w5;
    }

    public void setW5(boolean w5) {
        this.w5 = w5;
    }

    public boolean isD3() {
        return d3;
    }

    public void setD3(boolean d3) {
        this.d3 = d3;
    }
}
