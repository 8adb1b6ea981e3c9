/*
 * Holds the isShowDeviceSafetyClause setting as a plain int, with no validation in its setter.
 */
package com.tordavia.android.activities.home.adapter.model;

public class FeederConfig {
    public int isShowDeviceSafetyClause;

    public int getIsShowDeviceSafetyClause() {
        return isShowDeviceSafetyClause;
    }

    public void setIsShowDeviceSafetyClause(int isShowDeviceSafetyClause) {
        this.isShowDeviceSafetyClause = isShowDeviceSafetyClause;
    }
}
