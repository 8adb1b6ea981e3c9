/*
 * Holds a read-only file size as an int and the file's URL.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class File implements Serializable {
    private int size;
    private String url;

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
