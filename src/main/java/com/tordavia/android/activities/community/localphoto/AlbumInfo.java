/*
 * Plain Serializable bean for one album of device pictures: an image id, two paths, an album name
 * and a list of PhotoInfo entries, each set and read through its own getter and setter with no
 * checks or copying.
 */
package com.tordavia.android.activities.community.localphoto;

import java.io.Serializable;
import java.util.List;

/**
 * An album (folder) of device pictures: its name, the id and paths of its cover picture and its
 * pictures.
 */
public class AlbumInfo implements Serializable {

    private int image_id;
    private String path_absolute;
    private String path_file;
    private String name_album;
    /**
     * Stays null until setList is called; getList returns this same reference, so edits made
     * through it change the album's list.
     */
    private List<PhotoInfo> list;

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

    public String getName_album() {
        return name_album;
    }

    public void setName_album(String name_album) {
        this.name_album = name_album;
    }

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
