package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class Food implements Serializable {
    private String brand;
    private String detail;
    private String id;
    private String images;
    private String index;
    private String name;
    private String sku;
    private boolean privateFood;

    public String getBrand() {
        return brand;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public boolean isPrivateFood() {
        return privateFood;
    }

    public void setPrivateFood(boolean privateFood) {
        this.privateFood = privateFood;
    }
}
