package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

/**
 * 自动称重弹窗: the pet the litter box weighed, its new weight and the weight recorded before.
 */
public class AutoWeightResult {
    public String petId;
    public double weight;
    public double oldWeight;

    public String getPetId() {
        return petId;
    }

    public double getWeight() {
        return weight;
    }

    public double getOldWeight() {
        return oldWeight;
    }
}
