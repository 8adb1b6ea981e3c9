/*
 * Wraps one int enable field, also reachable directly since it is public.
 */
package com.tordavia.android.activities.home.adapter.model;

public class AqrConfig {
    public int enable;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }
}
