/*
 * Reply listing devices in three groups: the user's own, those shared by family and those shared
 * by friends, each a list of MateDevice.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.MateDevice;

import java.util.List;

public class HsDeviceRsp extends BaseRsp {
    private HsDeviceRsp.HsDeviceResult result;

    public HsDeviceRsp.HsDeviceResult getResult() {
        return result;
    }

    /**
     * Unlike most replies here, each list has a setter, so code can replace a group after parsing.
     * Any group missing from the reply is null rather than empty.
     */
    public static class HsDeviceResult {
        private List<MateDevice> ownerDevices;
        private List<MateDevice> sharedFamilyDevices;
        private List<MateDevice> sharedFriendDevices;

        public List<MateDevice> getOwnerDevices() {
            return ownerDevices;
        }

        public void setOwnerDevices(List<MateDevice> ownerDevices) {
            this.ownerDevices = ownerDevices;
        }

        public List<MateDevice> getSharedFamilyDevices() {
            return sharedFamilyDevices;
        }

        public void setSharedFamilyDevices(List<MateDevice> sharedFamilyDevices) {
            this.sharedFamilyDevices = sharedFamilyDevices;
        }

        public List<MateDevice> getSharedFriendDevices() {
            return sharedFriendDevices;
        }

        public void setSharedFriendDevices(List<MateDevice> sharedFriendDevices) {
            this.sharedFriendDevices = sharedFriendDevices;
        }
    }
}
