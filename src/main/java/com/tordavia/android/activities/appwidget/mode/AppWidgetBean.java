/*
 * Sugar ORM record whose fields are stored as table columns, so renaming or retyping a field
 * changes what is read back from the database. Only appWidgetId carries an explicit column name.
 */
package com.tordavia.android.activities.appwidget.mode;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * A placed home-screen widget and the device it shows, stored locally (one row per widget id).
 */
public class AppWidgetBean extends SugarRecord {

    /**
     * Queried by this exact column name ("appWidgetId = ?").
     */
    @Column(name = "appWidgetId", unique = false, notNull = false)
    public int appWidgetId;
    /**
     * A long here, while appWidgetId is an int like the widget ids Android hands out.
     */
    public long deviceId;
    public String deviceName;
    public String petId;
    /**
     * The string type is kept beside the numeric typeCode. Both are stored as separate columns.
     */
    public String type;
    public int typeCode;
    public int hardware;

    /**
     * The getters and setters below read and write the public fields directly.
     */
    public int getAppWidgetId() {
        return appWidgetId;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }
}
