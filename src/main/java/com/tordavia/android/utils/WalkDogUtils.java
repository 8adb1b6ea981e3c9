/*
 * Converts minutes to minutes/15 rounded half-up to two places, so 20 gives 1.33; negatives give
 * -1 and anything above 75 gives 5.
 */
package com.tordavia.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class WalkDogUtils {

    public static float calculateRate ( int minutes ) {
        if(minutes < 0 ){
            return -1f;
        } else if(minutes > 75) {
            return 5;
        }
        return new BigDecimal(minutes/15.0f).setScale(2,RoundingMode.HALF_UP).floatValue();
    }

}
