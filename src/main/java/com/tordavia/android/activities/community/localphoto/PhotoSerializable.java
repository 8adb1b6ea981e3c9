package com.tordavia.android.activities.community.localphoto;

import java.io.Serializable;
import java.util.List;

/**
 * A list of pictures passed between the picker's fragments in a Bundle ("list").
 */
public class PhotoSerializable implements Serializable {

    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
