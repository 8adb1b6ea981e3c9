/*
 * Serializable option group holding a title and a list of tag name strings. When unset, getTitle
 * returns "" and getTagNameList a new empty list, so writes into that returned list are not
 * stored.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionInfo implements Serializable {
    public String title;
    public List<String> tagNameList;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTagNameList() {
        return tagNameList == null ? new ArrayList<>() : tagNameList;
    }

    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList = tagNameList;
    }
}
