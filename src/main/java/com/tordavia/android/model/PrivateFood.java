package com.tordavia.android.model;

import java.io.Serializable;

public class PrivateFood implements Serializable {
    private String id;
    private String name;
    private float protein;
    private float fat;
    private float fiber;
    /** JSON of the optional ingredients as saved: water, heat, ash, calcium, phosphorus, omega6, omega3, salt. */
    private String addition;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getProtein() {
        return protein;
    }

    public float getFat() {
        return fat;
    }

    public float getFiber() {
        return fiber;
    }

    public String getAddition() {
        return addition;
    }
}
