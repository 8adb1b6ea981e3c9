/*
 * Holds a read-only emotion entry: id, name, type, group id, image URL, and float width and
 * height. Floats start at 0 when unset, and there are no setters.
 */
package com.tordavia.android.model;

public class Emotion {
    private String groupId;
    private float height;
    private String id;
    private String name;
    private String type;
    private String url;
    private float width;

    public String getGroupId() {
        return groupId;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public float getWidth() {
        return width;
    }
}
