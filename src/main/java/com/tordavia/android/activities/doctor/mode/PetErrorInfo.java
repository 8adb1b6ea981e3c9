package com.tordavia.android.activities.doctor.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A health alert about a pet found by a device (e.g. no toilet visit for days): the pet, the text
 * and tip to show, and whether a vet consultation is offered (medical 1). Ignored by its id.
 */
public class PetErrorInfo implements Parcelable {

    public long id;
    public String petId;
    public String petName;
    public String desc;
    public String alertTip;
    public int medical;

    public long getId() {
        return id;
    }

    public String getPetId() {
        return petId;
    }

    public String getPetName() {
        return petName;
    }

    public String getDesc() {
        return desc;
    }

    public String getAlertTip() {
        return alertTip;
    }

    public int getMedical() {
        return medical;
    }

    public PetErrorInfo() {
    }

    protected PetErrorInfo(Parcel in) {
        id = in.readLong();
        petId = in.readString();
        petName = in.readString();
        desc = in.readString();
        alertTip = in.readString();
        medical = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(petId);
        dest.writeString(petName);
        dest.writeString(desc);
        dest.writeString(alertTip);
        dest.writeInt(medical);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PetErrorInfo> CREATOR = new Creator<PetErrorInfo>() {
        @Override
        public PetErrorInfo createFromParcel(Parcel in) {
            return new PetErrorInfo(in);
        }

        @Override
        public PetErrorInfo[] newArray(int size) {
            return new PetErrorInfo[size];
        }
    };
}
