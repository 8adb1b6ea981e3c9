/*
 * Serializable record of one family group: its id, owner, name, expiry flag and the devices, pets
 * and users in it. Equality and hash use only groupId and owner, so two instances with different
 * names or lists still count as equal in sets and maps. getPetList can filter out blocked pets on
 * request.
 */
package com.tordavia.android.activities.family.mode;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FamilyInfor implements Serializable {

    public long groupId;

    public long owner;

    public String name;

    /**
     * The lists start empty, but the setters accept null. In that case getDeviceList and
     * getUserList return a new empty list, while getPetList returns null.
     */
    public List<FamilyDeviceInfor> deviceList = new ArrayList<>();

    public List<FamilyPetInfor> petList = new ArrayList<>();

    public List<FamilyUserInfor> userList = new ArrayList<>();

    public boolean expired;

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public List<FamilyDeviceInfor> getDeviceList() {
        if (deviceList == null) {
            return new ArrayList<>();
        }
        return deviceList;
    }

    public void setDeviceList(List<FamilyDeviceInfor> deviceList) {
        this.deviceList = deviceList;
    }

    public List<FamilyPetInfor> getPetList() {
        return petList;
    }

    /**
     * When isSingle is true, this returns a new list holding only pets whose getBlocke() is 0, and
     * an empty petList is returned as is. Otherwise petList is returned unchanged, and context is
     * not read. Unboxing a null isSingle throws a NullPointerException. Example: pets with blocke
     * 0, 1, 0 give a list of the two with 0.
     */
    public List<FamilyPetInfor> getPetList(Context context, Boolean isSingle) {
        if (isSingle) {
            List<FamilyPetInfor> inforList = new ArrayList<>();
            if (petList.size() != 0) {
                for (FamilyPetInfor infor : petList) {
                    if (infor.getBlocke() == 0) {
                        inforList.add(infor);
                    }
                }
                return inforList;
            } else {
                return petList;
            }
        }else {
            return petList;
        }

    }

    public void setPetList(List<FamilyPetInfor> petList) {
        this.petList = petList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FamilyInfor infor = (FamilyInfor) o;
        return groupId == infor.groupId &&
                owner == infor.owner;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, owner);
    }

    public List<FamilyUserInfor> getUserList() {
        if (userList == null) {
            return new ArrayList<>();
        }
        return userList;
    }

    public void setUserList(List<FamilyUserInfor> userList) {
        this.userList = userList;
    }
}
