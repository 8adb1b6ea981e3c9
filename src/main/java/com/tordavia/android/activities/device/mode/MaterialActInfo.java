/*
 * Serializable entry holding a matter id, a type and a list of tag groups. getTag returns a new
 * empty list when none is set, so anything added to that result is not stored in the object.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialActInfo implements Serializable {
    public int matterId;
    public int type;
    public List<TagInfo> tag;

    public int getMatterId() {
        return matterId;
    }

    public void setMatterId(int matterId) {
        this.matterId = matterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TagInfo> getTag() {
        return tag == null ? new ArrayList<>() : tag;
    }

    public void setTag(List<TagInfo> tag) {
        this.tag = tag;
    }
}
