package com.tordavia.android.activities.statistics.mode;

/**
 * One weight record of a pet: value in kg, day as yyyyMMdd, type 1 entered by hand (any other
 * type came from the smart toilet).
 */
public class WeightRecordResult {

    public double value;
    public int day;
    public int type;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
