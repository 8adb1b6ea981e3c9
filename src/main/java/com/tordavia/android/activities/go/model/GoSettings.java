/*
 * Carries a device's call-alert and light settings as a Serializable bean, so the whole object can
 * travel through Java serialization. It is not a database record, and its setters only assign,
 * with no range checks on the integer modes and flags.
 */
package com.tordavia.android.activities.go.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoSettings implements Serializable {
    public int callAlert;
    public int callAlertMode;
    public int callAlertTimes;
    public int lightAtNight;
    public int lightMode;
    public int lightOnCharge;
    /**
     * Declared as ArrayList, a serializable type, so the object stays serializable. The setter
     * keeps the caller's list itself, so later changes made through either reference are seen by
     * both.
     */
    public ArrayList<Integer> lightRange;

    public int getCallAlert() {
        return callAlert;
    }

    public void setCallAlert(int callAlert) {
        this.callAlert = callAlert;
    }

    public int getCallAlertMode() {
        return callAlertMode;
    }

    public void setCallAlertMode(int callAlertMode) {
        this.callAlertMode = callAlertMode;
    }

    public int getCallAlertTimes() {
        return callAlertTimes;
    }

    public void setCallAlertTimes(int callAlertTimes) {
        this.callAlertTimes = callAlertTimes;
    }

    public int getLightAtNight() {
        return lightAtNight;
    }

    public void setLightAtNight(int lightAtNight) {
        this.lightAtNight = lightAtNight;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public void setLightRange(ArrayList<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    public ArrayList<Integer> getLightRange() {
        return lightRange;
    }

    public void setLightOnCharge(int lightOnCharge) {
        this.lightOnCharge = lightOnCharge;
    }

    public int getLightOnCharge() {
        return lightOnCharge;
    }
}
