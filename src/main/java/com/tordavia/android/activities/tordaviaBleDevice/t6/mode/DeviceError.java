/*
 * Bundles an error type, a message and optional pet error details so the three can be written to
 * and read back from an Android Parcel. writeToParcel and both readers share one field order:
 * type, message, then details. The two-argument constructor leaves the details null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordavia.android.activities.doctor.mode.PetErrorInfo;

public class DeviceError implements Parcelable {

    public String errorType;
    public String errorMsg;
    public PetErrorInfo petErrorInfo;

    public DeviceError(String errorType, String errorMsg, PetErrorInfo petErrorInfo) {
        this.errorType = errorType;
        this.errorMsg = errorMsg;
        this.petErrorInfo = petErrorInfo;
    }

    public DeviceError(String errorType, String errorMsg) {
        this.errorType = errorType;
        this.errorMsg = errorMsg;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public PetErrorInfo getPetErrorInfo() {
        return petErrorInfo;
    }

    public void setPetErrorInfo(PetErrorInfo petErrorInfo) {
        this.petErrorInfo = petErrorInfo;
    }

    /**
     * Android looks up this public static field to rebuild instances; createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DeviceError> CREATOR = new Creator<DeviceError>() {
        @Override
        public DeviceError createFromParcel(Parcel in) {
            return new DeviceError(in);
        }

        @Override
        public DeviceError[] newArray(int size) {
            return new DeviceError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorType);
        dest.writeString(this.errorMsg);
        // writeParcelable records the details' class name along with their data, which is why both
        // readers pass PetErrorInfo's class loader so that class can be found again.
        dest.writeParcelable(this.petErrorInfo, flags);
    }

    /**
     * Overwrites all three fields of an existing instance in the same order as the Parcel
     * constructor, so the two bodies must change together.
     */
    public void readFromParcel(Parcel source) {
        this.errorType = source.readString();
        this.errorMsg = source.readString();
        this.petErrorInfo = source.readParcelable(PetErrorInfo.class.getClassLoader());
    }

    public DeviceError(Parcel in) {
        this.errorType = in.readString();
        this.errorMsg = in.readString();
        this.petErrorInfo = in.readParcelable(PetErrorInfo.class.getClassLoader());
    }


}
