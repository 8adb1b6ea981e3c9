/*
 * Card data for a pet: extends CardDataBase with a Pet and its weight-control settings. The nested
 * WeightControl carries a list of integers and a tip string.
 */
package com.tordavia.android.model;

import java.util.ArrayList;

public class PetData extends CardDataBase {

    private Pet pet;
    private WeightControl weightControl;

    public Pet getPet() {
        return pet;
    }

    public void setPet(Pet pet) {
        this.pet = pet;
    }

    public WeightControl getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(WeightControl weightControl) {
        this.weightControl = weightControl;
    }

    /**
     * WeightControl is an inner, non-static class, so creating one directly needs an enclosing
     * PetData instance, as in petData.new WeightControl().
     */
    public class WeightControl{

        private ArrayList<Integer> disable;
        private String tip;
        public ArrayList<Integer> getDisable() {
            return disable;
        }
        public void setDisable(ArrayList<Integer> disable) {
            this.disable = disable;
        }
        public String getTip() {
            return tip;
        }
        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
