package com.tordavia.android.activities.community.localphoto;

import java.io.Serializable;

/**
 * A picture on the device offered in the photo picker: its media-store id, its path, its path as
 * a file:// URI for the image loader, and whether it is chosen.
 */
public class PhotoInfo implements Serializable {

    private int image_id;
    private String path_absolute;
    private String path_file;
    private boolean choose = false;
    private boolean filter_choose = false;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public String getPath_file() {
        return path_file;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isFilter_choose() {
        return filter_choose;
    }

    public void setFilter_choose(boolean filter_choose) {
        this.filter_choose = filter_choose;
    }
}
