/*
 * One size option: an int id, a name and a detail text, all read-only here.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class PetSize implements Serializable {
    private String detail;
    private int id;
    private String name;

    public String getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
