package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import java.io.Serializable;

/**
 * 宠物未如厕提示: a pet that has not used the litter box for outDay days.
 */
public class PetOutTip implements Serializable {
    public String petId;
    public String petName;
    public int outDay;

    public String getPetName() {
        return petName;
    }

    public int getOutDay() {
        return outDay;
    }
}
