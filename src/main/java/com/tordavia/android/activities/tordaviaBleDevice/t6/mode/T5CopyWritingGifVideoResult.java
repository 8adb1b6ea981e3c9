/*
 * Groups eight lists of T6GuideInfo, one per key such as boxUnInstall, sensorErr or beginnerGuide,
 * and carries them through an Android Parcel. writeToParcel streams the lists out. Either the
 * Parcel constructor, reached through CREATOR, or readFromParcel on an existing instance reads
 * them back. Only getUrinePhDetect guards against null; every other getter returns whatever is
 * stored, null included.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class T5CopyWritingGifVideoResult implements Parcelable {

    /**
     * hallOUnInstall : []
     * boxUnInstall : []
     * hallTUnInstall : []
     * sensorErr : []
     * sprayUnInstall : []
     */

    public List<T6GuideInfo> hallOUnInstall;
    /**
     * All eight lists stay null after the no-argument constructor until a setter, a direct
     * assignment or a parcel read fills them.
     */
    public List<T6GuideInfo> boxUnInstall;
    public List<T6GuideInfo> hallTUnInstall;
    public List<T6GuideInfo> sensorErr;
    public List<T6GuideInfo> rollerErr;
    public List<T6GuideInfo> sprayUnInstall;
    public List<T6GuideInfo> beginnerGuide;
    public List<T6GuideInfo> urinePhDetect;

    /**
     * A null list yields a fresh empty ArrayList that isn't stored, so items added to the returned
     * list are lost; call setUrinePhDetect to keep them.
     */
    public List<T6GuideInfo> getUrinePhDetect() {
        if(urinePhDetect==null){
            return new ArrayList<>();
        }
        return urinePhDetect;
    }

    public void setUrinePhDetect(List<T6GuideInfo> urinePhDetect) {
        this.urinePhDetect = urinePhDetect;
    }

    public List<T6GuideInfo> getBeginnerGuide() {
        return beginnerGuide;
    }

    public void setBeginnerGuide(List<T6GuideInfo> beginnerGuide) {
        this.beginnerGuide = beginnerGuide;
    }

    public List<T6GuideInfo> getHallOUnInstall() {
        return hallOUnInstall;
    }

    public void setHallOUnInstall(List<T6GuideInfo> hallOUnInstall) {
        this.hallOUnInstall = hallOUnInstall;
    }

    public List<T6GuideInfo> getBoxUnInstall() {
        return boxUnInstall;
    }

    public void setBoxUnInstall(List<T6GuideInfo> boxUnInstall) {
        this.boxUnInstall = boxUnInstall;
    }

    public List<T6GuideInfo> getHallTUnInstall() {
        return hallTUnInstall;
    }

    public void setHallTUnInstall(List<T6GuideInfo> hallTUnInstall) {
        this.hallTUnInstall = hallTUnInstall;
    }

    public List<T6GuideInfo> getSensorErr() {
        return sensorErr;
    }

    public void setSensorErr(List<T6GuideInfo> sensorErr) {
        this.sensorErr = sensorErr;
    }

    public List<T6GuideInfo> getRollerErr() {
        return rollerErr;
    }

    public void setRollerErr(List<T6GuideInfo> rollerErr) {
        this.rollerErr = rollerErr;
    }

    public List<T6GuideInfo> getSprayUnInstall() {
        return sprayUnInstall;
    }

    public void setSprayUnInstall(List<T6GuideInfo> sprayUnInstall) {
        this.sprayUnInstall = sprayUnInstall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes a length, or -1 for a null list, followed by each element's own
     * writeToParcel output without its class name; a null list therefore reads back as null and an
     * empty one as empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These eight lists are written in a fixed order, and readFromParcel and the Parcel
        // constructor read them back in the same order. Adding, removing or moving a list means
        // changing all three together.
        dest.writeTypedList(this.boxUnInstall);
        dest.writeTypedList(this.hallTUnInstall);
        dest.writeTypedList(this.sensorErr);
        dest.writeTypedList(this.rollerErr);
        dest.writeTypedList(this.sprayUnInstall);
        dest.writeTypedList(this.urinePhDetect);
        dest.writeTypedList(this.hallOUnInstall);
        dest.writeTypedList(this.beginnerGuide);
    }

    /**
     * Replaces all eight fields of an existing instance with lists read from source; any lists
     * held before are dropped, not merged.
     */
    public void readFromParcel(Parcel source) {
        // createTypedArrayList builds every element through T6GuideInfo.CREATOR, so each item
        // comes back as whatever that CREATOR returns, whatever class was written.
        this.boxUnInstall = source.createTypedArrayList(T6GuideInfo.CREATOR);
        this.hallTUnInstall = source.createTypedArrayList(T6GuideInfo.CREATOR);
        this.sensorErr = source.createTypedArrayList(T6GuideInfo.CREATOR);
        this.rollerErr = source.createTypedArrayList(T6GuideInfo.CREATOR);
        this.sprayUnInstall = source.createTypedArrayList(T6GuideInfo.CREATOR);
        this.urinePhDetect = source.createTypedArrayList(T6GuideInfo.CREATOR);
        this.hallOUnInstall = source.createTypedArrayList(T6GuideInfo.CREATOR);
        this.beginnerGuide = source.createTypedArrayList(T6GuideInfo.CREATOR);
    }

    /**
     * Leaves every list null; the Parcelable path uses the Parcel constructor below instead.
     */
    public T5CopyWritingGifVideoResult() {
    }

    /**
     * Performs the same reads in the same order as readFromParcel, so keep the two bodies
     * identical.
     */
    public T5CopyWritingGifVideoResult(Parcel in) {
        this.boxUnInstall = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.hallTUnInstall = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.sensorErr = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.rollerErr = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.sprayUnInstall = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.urinePhDetect = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.hallOUnInstall = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.beginnerGuide = in.createTypedArrayList(T6GuideInfo.CREATOR);
    }

    /**
     * Android finds this public static field by name when reading a parcel; newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<T5CopyWritingGifVideoResult> CREATOR = new Creator<T5CopyWritingGifVideoResult>() {
        @Override
        public T5CopyWritingGifVideoResult createFromParcel(Parcel source) {
            return new T5CopyWritingGifVideoResult(source);
        }

        @Override
        public T5CopyWritingGifVideoResult[] newArray(int size) {
            return new T5CopyWritingGifVideoResult[size];
        }
    };
}
