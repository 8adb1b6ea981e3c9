/*
 * Editable food record to be published: a name, an int type, protein, fat and fiber as floats, an
 * addition string and an icons map. Each field has a plain setter, so values are stored as given
 * with no range checks.
 */
package com.tordavia.android.model;

import java.util.LinkedHashMap;

public class PublishFoodItem {
    private String addition;
    private float fat;
    private float fiber;
    /**
     * A LinkedHashMap keeps its entries in insertion order, so iterating icons returns them in the
     * order they were put in.
     */
    private LinkedHashMap<String, String> icons;
    private String name;
    private float protein;
    private int type;

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getFiber() {
        return fiber;
    }

    public void setFiber(float fiber) {
        this.fiber = fiber;
    }

    public LinkedHashMap<String, String> getIcons() {
        return icons;
    }

    public void setIcons(LinkedHashMap<String, String> icons) {
        this.icons = icons;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
