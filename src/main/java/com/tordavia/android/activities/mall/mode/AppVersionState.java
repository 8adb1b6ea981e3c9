package com.tordavia.android.activities.mall.mode;

/**
 * The store review state of an app version (user/getAppVersionState): state 1 while version is
 * under review. Kept as JSON under APP_VERSION_STATE and read by AppVersionStateUtils.
 */
public class AppVersionState {

    public String version;
    public int state;

    public String getVersion() {
        return version;
    }

    public int getState() {
        return state;
    }
}
