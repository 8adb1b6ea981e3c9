/*
 * Describes one device menu item by icon and name strings plus an integer type and type code;
 * being Serializable, it can be passed whole wherever Java serialization is used.
 */
package com.tordavia.android.activities.home.mode;

import java.io.Serializable;

public class DeviceMenu implements Serializable {

    /**
     * Icon and name are held as strings, not as integer resource ids.
     */
    public String iconRes;
    public String nameRes;
    public int type;
    public int typeCode;

    /**
     * Leaves typeCode at 0; use the four-argument constructor when a type code matters.
     */
    public DeviceMenu(String iconRes, String nameRes, int type) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.type = type;
    }

    public DeviceMenu(String iconRes, String nameRes, int type, int typeCode) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.type = type;
        this.typeCode = typeCode;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getNameRes() {
        return nameRes;
    }

    public void setNameRes(String nameRes) {
        this.nameRes = nameRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
