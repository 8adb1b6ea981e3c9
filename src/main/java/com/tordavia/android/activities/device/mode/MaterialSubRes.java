/*
 * Serializable pair of a material string and a received flag. Unlike the other holders here,
 * getMaterial returns the raw field, so it can be null.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;

public class MaterialSubRes implements Serializable {
    public String material;
    public boolean recive;

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public boolean isRecive() {
        return recive;
    }

    public void setRecive(boolean recive) {
        this.recive = recive;
    }
}
