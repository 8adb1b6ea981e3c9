package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import java.io.Serializable;

/**
 * A voice recorded for the feeder, as the server lists it. select marks the one the feeder
 * plays at meal time (set by the list screen).
 */
public class D3Sound implements Serializable {
    public int id;
    public String name;
    public String url;
    public int duration;
    public boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
