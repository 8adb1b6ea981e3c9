/*
 * Plain carrier for a family's group id together with its device, pet and user lists. Unlike
 * FamilyInfor, the getters return the lists as stored, so an unset list comes back as null and an
 * unset groupId as 0.
 */
package com.tordavia.android.activities.family.mode;

import java.util.List;

public class FamilyFromParam {
    public List<FamilyDeviceInfor> deviceList;

    public List<FamilyPetInfor> petList;

    public List<FamilyUserInfor> userList;

    public long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List<FamilyDeviceInfor> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<FamilyDeviceInfor> deviceList) {
        this.deviceList = deviceList;
    }

    public List<FamilyPetInfor> getPetList() {
        return petList;
    }

    public void setPetList(List<FamilyPetInfor> petList) {
        this.petList = petList;
    }

    public List<FamilyUserInfor> getUserList() {
        return userList;
    }

    public void setUserList(List<FamilyUserInfor> userList) {
        this.userList = userList;
    }
}
