/*
 * Stores the D2 notify, light-mode and lock settings as a Sugar ORM row. The light range is
 * persisted in two string columns, lowIndex and highIndex, while the list form lightRange is
 * ignored by the ORM. getLightRange() builds the list from the columns, and save() copies the list
 * back into them.
 */
package com.tordavia.android.activities.d2.mode;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class D2Settings extends SugarRecord {
    public int feedNotify;
    public int foodNotify;
    public int desiccantNotify;
    public int reBatteryNotify;
    public int lightMode;
    public int manualLock;
    @Ignore
    public List<String> lightRange;
    public String lowIndex;
    public String highIndex;

    public int getReBatteryNotify() {
        return reBatteryNotify;
    }

    public void setReBatteryNotify(int reBatteryNotify) {
        this.reBatteryNotify = reBatteryNotify;
    }

    public int getDesiccantNotify() {
        return desiccantNotify;
    }

    public void setDesiccantNotify(int desiccantNotify) {
        this.desiccantNotify = desiccantNotify;
    }

    public int getFeedNotify() {
        return feedNotify;
    }

    public void setFeedNotify(int feedNotify) {
        this.feedNotify = feedNotify;
    }

    public int getFoodNotify() {
        return foodNotify;
    }

    public void setFoodNotify(int foodNotify) {
        this.foodNotify = foodNotify;
    }

    public  int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getManualLock() {
        return manualLock;
    }

    public void setManualLock(int manualLock) {
        this.manualLock = manualLock;
    }

    /**
     * Rebuilds the list on every call, replacing any list given to setLightRange. Null bounds
     * become "0" and are stored back into the fields; for example, lowIndex "3" with highIndex
     * null gives ["3","0"].
     */
    public List<String> getLightRange() {
        lightRange = new ArrayList<>();
        if (lowIndex == null) {
            lowIndex = "0";
        }
        if (highIndex == null) {
            highIndex = "0";
        }
        lightRange.add(lowIndex);
        lightRange.add(highIndex);
        return lightRange;
    }

    public void setLightRange(List<String> lightRange) {
        this.lightRange = lightRange;
    }

    @Override
    public long save() {
        // The list must hold at least two entries, since get(1) throws IndexOutOfBoundsException
        // otherwise; entries after the second are ignored.
        if (lightRange != null) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }
        return super.save();
    }
}
