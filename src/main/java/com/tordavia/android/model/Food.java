/*
 * Describes one food: a Brand, detail text, id, image URLs, an index string, name, a FoodSku and a
 * privateFood flag. Brand, images and sku are read only, while the rest have setters.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Food implements Serializable {
    private Brand brand;
    private String detail;
    private String id;
    /**
     * getImages returns this array itself, so edits made by a caller change this Food.
     */
    private String[] images;
    private String index;
    private String name;
    private FoodSku sku;
    /**
     * privateFood is its own boolean, separate from the privated int on Brand, and setting one
     * never changes the other.
     */
    private boolean privateFood;

    public Brand getBrand() {
        return brand;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getImages() {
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

    public void setName(String name) {
        this.name = name;
    }

    public FoodSku getSku() {
        return sku;
    }

    public boolean isPrivateFood() {
        return privateFood;
    }

    public void setPrivateFood(boolean privateFood) {
        this.privateFood = privateFood;
    }
}
