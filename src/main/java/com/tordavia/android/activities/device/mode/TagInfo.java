/*
 * Serializable tag group made of a title and a list of TagMode entries, each holding one tag name.
 * A null title or name reads as "", and a null list as a new empty list. A group read before
 * setTagList reports no tags, and additions to that returned list are dropped.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagInfo implements Serializable {
    public String title;
    public List<TagMode> tagList;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TagMode> getTagList() {
        return tagList == null ? new ArrayList<>() : tagList;
    }

    public void setTagList(List<TagMode> tagList) {
        this.tagList = tagList;
    }

    /**
     * Static, so it can be created and serialized without an enclosing TagInfo instance.
     */
    public static class TagMode implements Serializable {
        public String tagName;

        public String getTagName() {
            return tagName == null ? "" : tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
