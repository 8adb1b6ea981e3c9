package com.tordavia.android.model;

// GENERATED
public class Emotion {
    private String groupId;
    private String height;
    private String id;
    private String name;
    private String type;
    private String url;
    private String width;

    public String getGroupId() {
        return groupId;
    }

    public String getHeight() {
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

    public String getWidth() {
        return width;
    }
}
