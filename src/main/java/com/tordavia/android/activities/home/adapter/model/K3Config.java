/*
 * Holds a single int enable value that defaults to 0, with a direct getter and setter.
 */
package com.tordavia.android.activities.home.adapter.model;

public class K3Config {
    public int enable;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }
}
