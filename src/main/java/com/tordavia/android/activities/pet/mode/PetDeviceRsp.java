package com.tordavia.android.activities.pet.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.List;

/**
 * Reply of pet/getPetRelationDevices: every pet-device relation of the user; callers keep the
 * entries of one pet.
 */
public class PetDeviceRsp extends BaseRsp {

    private PetDeviceResult result;

    public PetDeviceResult getResult() {
        return result;
    }

    public void setResult(PetDeviceResult result) {
        this.result = result;
    }

    public static class PetDeviceResult {
        /**
         * Null when the reply has no relations.
         */
        private List<PetDevice> pets;

        public List<PetDevice> getPets() {
            return pets;
        }

        public void setPets(List<PetDevice> pets) {
            this.pets = pets;
        }
    }

    public static class PetDevice {
        private String petId;
        private long deviceId;
        /**
         * Device kind, as DeviceUtils.findDeviceInfo takes it.
         */
        private int type;

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }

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
    }
}
