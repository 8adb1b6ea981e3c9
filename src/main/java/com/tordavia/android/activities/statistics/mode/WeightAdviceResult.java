/*
 * Carries a weight advice result: the current weight, a label for it, a list of labelled scope
 * values and a list of ideal weights.
 */
package com.tordavia.android.activities.statistics.mode;

import java.util.List;

public class WeightAdviceResult {

    public double currentWeight;
    public String weightLable;
    /**
     * Both lists stay null until they are set, so readers must check for null before iterating.
     */
    public List<WeightScopeBean> weightScope;
    public List<Double> idealWeight;

    public double getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public String getWeightLable() {
        return weightLable;
    }

    public void setWeightLable(String weightLable) {
        this.weightLable = weightLable;
    }

    public List<WeightScopeBean> getWeightScope() {
        return weightScope;
    }

    public void setWeightScope(List<WeightScopeBean> weightScope) {
        this.weightScope = weightScope;
    }

    public List<Double> getIdealWeight() {
        return idealWeight;
    }

    public void setIdealWeight(List<Double> idealWeight) {
        this.idealWeight = idealWeight;
    }

    /**
     * One labelled double value inside the weightScope list.
     */
    public static class WeightScopeBean {

        public String lable;
        public double value;

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
