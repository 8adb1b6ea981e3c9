/*
 * Chooses the singular or plural unit word for a count and joins them either by concatenation or
 * by formatting the count into the chosen pattern. Reached through a single shared instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

public class UnitUtils {

    private UnitUtils() {
    }


    public static UnitUtils getInstance() {
        return UnitUtilsInstance.instance;
    }

    public static class UnitUtilsInstance {
        public static final UnitUtils instance = new UnitUtils();
    }

    /**
     * The chosen unit string is used as a format pattern with the count as its argument; for
     * example "%d days" and 3 give "3 days".
     */
    public String getNumAndUnitWithXString(int num, String oneString, String moreString) {
        return String.format(getUnitThroughNum(num, oneString, moreString), num);
    }

    public String getNumAndUnitString(int num, String oneString, String moreString) {
        return num + getUnitThroughNum(num, oneString, moreString);
    }

    public String getUnitThroughNum(int num, String oneString, String moreString) {
        // Zero takes the plural form like English "0 items", while 1 and any negative number take
        // the singular.
        if(num == 0 || num > 1){
            return moreString;
        }else{
            return oneString;
        }
    }


}
