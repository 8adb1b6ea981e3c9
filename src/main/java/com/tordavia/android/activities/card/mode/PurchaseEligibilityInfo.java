/*
 * Holds whether purchase eligibility is active, a banner message and a list of per-SKU entries,
 * each with an optional device. Getters return stored values unchanged, so any of them, including
 * the Boolean flag, may be null. The banner message exists both at the top level and on each
 * entry, so callers must pick the level they read.
 */
package com.tordavia.android.activities.card.mode;

import java.util.List;

public class PurchaseEligibilityInfo {

    /**
     * A Boolean object rather than boolean, so three states are possible: true, false or null.
     */
    public Boolean isActive;
    public List<PurchaseEligibility> purchaseEligibility;
    public String noticeBannerMsg;

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public List<PurchaseEligibility> getPurchaseEligibility() {
        return purchaseEligibility;
    }

    public void setPurchaseEligibility(List<com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo.PurchaseEligibility> purchaseEligibility) {
        this.purchaseEligibility = purchaseEligibility;
    }

    public String getNoticeBannerMsg() {
        return noticeBannerMsg;
    }

    public void setNoticeBannerMsg(String noticeBannerMsg) {
        this.noticeBannerMsg = noticeBannerMsg;
    }

    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing
     * PurchaseEligibilityInfo instance.
     */
    public class PurchaseEligibility {
        public String reminderMsgTitle;
        public String noticeBannerMsg;
        public String reminderMsg;
        public int skuId;
        public Device device;

        public String getReminderMsgTitle() {
            return reminderMsgTitle;
        }

        public void setReminderMsgTitle(String reminderMsgTitle) {
            this.reminderMsgTitle = reminderMsgTitle;
        }

        public String getNoticeBannerMsg() {
            return noticeBannerMsg;
        }

        public void setNoticeBannerMsg(String noticeBannerMsg) {
            this.noticeBannerMsg = noticeBannerMsg;
        }

        public String getReminderMsg() {
            return reminderMsg;
        }

        public void setReminderMsg(String reminderMsg) {
            this.reminderMsg = reminderMsg;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public Device getDevice() {
            return device;
        }

        public void setDevice(Device device) {
            this.device = device;
        }

        /**
         * Also a non-static inner class, so it needs an enclosing PurchaseEligibility instance to
         * be created.
         */
        public class Device {
            public long deviceId;
            public String deviceType;

            public long getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(long deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }
        }
    }
}
