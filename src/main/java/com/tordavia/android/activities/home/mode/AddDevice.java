/*
 * Plain mutable record for one addable device entry, holding two integer codes plus a label URL
 * and label name, with a getter and setter for each field and no checks or defaults.
 */
package com.tordavia.android.activities.home.mode;

public class AddDevice {

    /**
     * Both int codes read as 0 when never set, so a real 0 cannot be told apart from a missing
     * value.
     */
    public int typeCode;
    public int deviceTypeId;
    public String labelUrl;
    public String labelName;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
