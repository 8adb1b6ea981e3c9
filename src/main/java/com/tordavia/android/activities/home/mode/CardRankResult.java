package com.tordavia.android.activities.home.mode;

import java.util.List;
import java.util.Objects;

/**
 * Order of the home cards of one user in one family, as saved on the server (card rank) and kept
 * as JSON under DEVICE_CARD_RANK + user id + family id.
 */
public class CardRankResult {

    public String userId;
    public long familyId;
    public List<DataBean> data;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card. A real device card (virtual 0) is known by device type and id; a custom card
     * (virtual 1, id -1) by its type name.
     */
    public static class DataBean {

        public String typeName;
        public int virtual;
        public long deviceId;
        public Integer deviceType;

        public DataBean(String typeName, int virtual, long deviceId, Integer deviceType) {
            this.typeName = typeName;
            this.virtual = virtual;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getVirtual() {
            return virtual;
        }

        public void setVirtual(int virtual) {
            this.virtual = virtual;
        }

        public long getDeviceId() {
            return deviceId;
        }

        /**
         * 0 for a custom card, which carries no device type.
         */
        public int getDeviceType() {
            return deviceType == null ? 0 : deviceType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean that = (DataBean) o;
            return virtual == that.virtual && deviceId == that.deviceId && getDeviceType() == that.getDeviceType()
                    && Objects.equals(typeName, that.typeName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(typeName, virtual, deviceId, getDeviceType());
        }
    }
}
