/*
 * Selection-list entry that holds a list of FamilyDeviceInfor and shares the
 * FamilySelectDeviceMode type with FamilySelectFamily. The constructor replaces the initial empty
 * list, so passing null leaves the field null.
 */
package com.tordavia.android.activities.family.mode;

import java.util.ArrayList;
import java.util.List;

public class FamilySelectDevice implements FamilySelectDeviceMode {

    public List<FamilyDeviceInfor> deviceList = new ArrayList<>();

    public FamilySelectDevice(List<FamilyDeviceInfor> deviceList) {
        this.deviceList = deviceList;
    }

    public List<FamilyDeviceInfor> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<FamilyDeviceInfor> deviceList) {
        this.deviceList = deviceList;
    }
}
