/*
 * Sugar ORM record of one ad entry: a label, a label URL and a label name, an int switch, and two
 * more URLs. Each field is stored as a column and has a plain getter and setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.orm.SugarRecord;

import java.io.Serializable;

public class SpecialLitterAd extends SugarRecord implements Serializable {

    public String label;

    public String labelUrl;

    public  String labelName;

    /**
     * adSwitch is an int rather than a boolean; this class gives its values no meaning and passes
     * them through unchanged.
     */
    public int adSwitch;

    public String adDetailUrl;

    public String adLinkUrl;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public String getAdDetailUrl() {
        return adDetailUrl;
    }

    public void setAdDetailUrl(String adDetailUrl) {
        this.adDetailUrl = adDetailUrl;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }
}
