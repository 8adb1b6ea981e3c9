package com.tordavia.android.activities.go.model;

/**
 * The place a walk started at, as found by the map search: its name and its location string.
 */
public class NewPoi {
    public String name;
    public String locationString;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationString() {
        return locationString;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }
}
