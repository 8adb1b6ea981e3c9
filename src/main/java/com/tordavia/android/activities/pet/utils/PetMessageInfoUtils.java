/*
 * Keeps one shared PetMessage in a lazily created singleton, so whatever one caller stores with
 * setPetMessage is what any later caller gets back from getPetMessage, or null before any set.
 */
package com.tordavia.android.activities.pet.utils;

import com.tordavia.android.activities.pet.mode.PetMessage;

public class PetMessageInfoUtils {

    public PetMessage petMessage;


    public static PetMessageInfoUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        /**
         * The JVM creates INSTANCE when this holder class is first loaded, on the first
         * getInstance call.
         */
        public static final PetMessageInfoUtils INSTANCE = new PetMessageInfoUtils();
    }


    private PetMessageInfoUtils() {

    }

    public PetMessage getPetMessage() {
        return petMessage;
    }

    public void setPetMessage(PetMessage petmessage) {
        petMessage = petmessage;
    }
}
