/*
 * A pet category with an int id, a name, an avatar, an index string and its list of PetSize
 * entries; both classes are Serializable, so a Pet holding a category can be serialized with it.
 */
package com.tordavia.android.model;

import java.io.Serializable;
import java.util.List;

public class PetCategory implements Serializable {
    private String avatar;
    private int id;
    private String index;
    private String name;
    private List<PetSize> sizes;

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public List<PetSize> getSizes() {
        return sizes;
    }
}
