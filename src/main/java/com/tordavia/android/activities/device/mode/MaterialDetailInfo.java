/*
 * Wraps a privacy flag and a list of MaterialActInfo entries. getInfo returns a new empty list
 * instead of null, so iteration needs no null check, but additions to that list are lost.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialDetailInfo implements Serializable {
    public boolean privacy;
    public List<MaterialActInfo> info;

    public boolean isPrivacy() {
        return privacy;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public List<MaterialActInfo> getInfo() {
        return info == null ? new ArrayList<>() : info;
    }

    public void setInfo(List<MaterialActInfo> info) {
        this.info = info;
    }
}
