/*
 * A place attached to a post: name, address and location, all strings; the location is not parsed
 * into coordinates here.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Poi implements Serializable {
    private String poiAddress;
    private String poiLocation;
    private String poiName;

    public String getPoiAddress() {
        return poiAddress;
    }

    public String getPoiLocation() {
        return poiLocation;
    }

    public String getPoiName() {
        return poiName;
    }
}
