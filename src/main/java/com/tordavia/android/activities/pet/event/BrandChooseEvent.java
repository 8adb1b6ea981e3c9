package com.tordavia.android.activities.pet.event;

/**
 * Posted (tag "brandChoose") when a food brand is picked; the pet-create screen shows the brand
 * as the title of the food list step.
 */
public class BrandChooseEvent {

    private String brand;

    public BrandChooseEvent(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
