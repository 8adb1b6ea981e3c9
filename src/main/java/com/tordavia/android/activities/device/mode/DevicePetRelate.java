package com.tordavia.android.activities.device.mode;

/**
 * One link between a device and a pet of a user, as sent to the server when relations are added
 * or removed. Two relations are equal when device, type, user and pet are the same.
 */
public class DevicePetRelate {
    public int type;
    public String userId;
    public String petId;
    public long deviceId;

    public DevicePetRelate(int type, String userId, String petId, long deviceId) {
        this.type = type;
        this.userId = userId;
        this.petId = petId;
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getPetId() {
        return petId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DevicePetRelate)) {
            return false;
        }
        DevicePetRelate other = (DevicePetRelate) obj;
        return type == other.type && deviceId == other.deviceId
                && (userId == null ? other.userId == null : userId.equals(other.userId))
                && (petId == null ? other.petId == null : petId.equals(other.petId));
    }

    @Override
    public int hashCode() {
        int result = 31 * type + (int) (deviceId ^ (deviceId >>> 32));
        result = 31 * result + (userId == null ? 0 : userId.hashCode());
        return 31 * result + (petId == null ? 0 : petId.hashCode());
    }
}
