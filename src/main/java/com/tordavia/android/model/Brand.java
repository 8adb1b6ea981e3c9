/*
 * Holds a brand's id, name and the int privated. There are getters only and no setters.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Brand implements Serializable {
    private String id;
    private String name;
    private int privated;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrivated() {
        return privated;
    }
}
