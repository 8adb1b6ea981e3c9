/*
 * Holds integer settings for one device: a temperature range given by sTempMax and sTempMin, a
 * tempunit code, a safety-clause flag, a gear total and offset, and an enable value. Every field
 * is public and every setter assigns without a range check, so nothing keeps sTempMin at or below
 * sTempMax.
 */
package com.tordavia.android.activities.home.adapter.model;

public class CozyConfig {
    public int sTempMax;
    public int sTempMin;
    public int tempunit;
    public int isShowDeviceSafetyClause;
    public int gearsTotal;
    public int gearsOffset;

    /**
     * Accessor names keep the field's lowercase s after get and set, so this is getsTempMax rather
     * than getSTempMax.
     */
    public int getsTempMax() {
        return sTempMax;
    }

    public void setsTempMax(int sTempMax) {
        this.sTempMax = sTempMax;
    }

    public int getsTempMin() {
        return sTempMin;
    }

    public void setsTempMin(int sTempMin) {
        this.sTempMin = sTempMin;
    }

    public int getTempunit() {
        return tempunit;
    }

    public void setTempunit(int tempunit) {
        this.tempunit = tempunit;
    }

    public int getIsShowDeviceSafetyClause() {
        return isShowDeviceSafetyClause;
    }

    public void setIsShowDeviceSafetyClause(int isShowDeviceSafetyClause) {
        this.isShowDeviceSafetyClause = isShowDeviceSafetyClause;
    }

    public int getGearsTotal() {
        return gearsTotal;
    }

    public void setGearsTotal(int gearsTotal) {
        this.gearsTotal = gearsTotal;
    }

    public int getGearsOffset() {
        return gearsOffset;
    }

    public void setGearsOffset(int gearsOffset) {
        this.gearsOffset = gearsOffset;
    }

    public int enable;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }
}
