package com.tordavia.android.activities.home.event;

/**
 * Carries the path of a picked or taken picture to the screen that uploads it as a background.
 */
public class UploadBackImageEvent {

    public String path;

    public UploadBackImageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
