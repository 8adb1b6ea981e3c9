package com.tordavia.android.activities.family.mode;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A device of a family, or one of a pet's device relations. type is the device kind (for example
 * 5, 12 or 22), typeCode the variant within that kind.
 */
public class FamilyDeviceInfor implements Serializable {

    public long deviceId;

    public int type;

    public int typeCode;

    public String deviceName;

    public String deviceType;

    /**
     * Ids of the pets bound to this device, as strings. Null when the data carries none.
     */
    public List<String> petRelation;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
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

    public String getDeviceName() {
        if (deviceName == null) {
            return "";
        }
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns "" when unset, so two entries without it compare equal.
     */
    public String getDeviceType() {
        if (deviceType == null) {
            return "";
        }
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public List<String> getPetRelation() {
        return petRelation;
    }

    public void setPetRelation(List<String> petRelation) {
        this.petRelation = petRelation;
    }

    /**
     * The same device id and type are the same device, whatever its name or relations; the
     * selection screens use contains() on this to avoid adding a device twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FamilyDeviceInfor that = (FamilyDeviceInfor) o;
        return deviceId == that.deviceId && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, type);
    }
}
