/*
 * Carries the four text fields of one guide step and moves them through an Android Parcel.
 * writeToParcel writes stepUrl, stepDesc, stepName and stepNotice in that order, and both the
 * Parcel constructor and readFromParcel read them back in the same order. CREATOR is the static
 * field Android looks up to rebuild instances, and it delegates to the Parcel constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class T6GuideInfo implements Parcelable {

    public String stepUrl;
    public String stepDesc;
    public String stepName;
    public String stepNotice;

    public String getStepName() {
        // Returns the raw field, so null is possible, while getStepUrl and getStepDesc map null to
        // an empty string.
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepNotice() {
        return stepNotice;
    }

    public void setStepNotice(String stepNotice) {
        this.stepNotice = stepNotice;
    }

    public String getStepUrl() {
        return stepUrl == null ? "" : stepUrl;
    }

    public void setStepUrl(String stepUrl) {
        this.stepUrl = stepUrl;
    }

    public String getStepDesc() {
        return stepDesc == null ? "" : stepDesc;
    }

    public void setStepDesc(String stepDesc) {
        this.stepDesc = stepDesc;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.stepUrl);
        parcel.writeString(this.stepDesc);
        parcel.writeString(this.stepName);
        parcel.writeString(this.stepNotice);
    }

    public void readFromParcel(Parcel source) {
        // 顺序必须和写入时一样
        this.stepUrl= source.readString();
        this.stepDesc = source.readString();
        this.stepName = source.readString();
        this.stepNotice = source.readString();
    }

    public T6GuideInfo(){}

    /**
     * Reads in the same order that writeToParcel writes; changing either order without the other
     * would put values into the wrong fields.
     */
    public T6GuideInfo(Parcel source){

        this.stepUrl = source.readString();
        this.stepDesc = source.readString();
        this.stepName = source.readString();
        this.stepNotice = source.readString();
    }

    public static final Creator<T6GuideInfo> CREATOR = new Creator<T6GuideInfo>() {
        @Override
        //创建并返回指定类型的实例
        public T6GuideInfo createFromParcel(Parcel source) {
            return new T6GuideInfo(source);
        }

        @Override
        public T6GuideInfo[] newArray(int size) {
            return new T6GuideInfo[size];
        }
    };
}
