/*
 * Plain serializable holder for one item entry of a day's rest data, with int and string fields
 * exposed through getters and setters. CozyRestDayRecord keeps a list of these and converts it to
 * and from JSON with Gson, so the field names act as the JSON keys. Renaming a field changes its
 * key, and previously stored JSON would then no longer fill it.
 */
package com.tordavia.android.activities.cozy.mode;

import java.io.Serializable;

public class CozyRestItemRecord implements Serializable {
    public int inHumi;
    public int inTemp;
    public String it;
    public int mode;
    public String ot;
    public int st;
    public int temp;

    public int getInHumi() {
        return inHumi;
    }

    public void setInHumi(int inHumi) {
        this.inHumi = inHumi;
    }

    public int getInTemp() {
        return inTemp;
    }

    public void setInTemp(int inTemp) {
        this.inTemp = inTemp;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getOt() {
        return ot;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}
