/*
 * Holds one int enable flag, read and written through plain accessors.
 */
package com.tordavia.android.activities.home.adapter.model;

public class T4Config {
    public int enable;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }
}
