/*
 * Groups 23 lists of T6GuideInfo items under separate named fields and carries them between
 * Android components as a Parcelable. writeToParcel flattens the lists in one fixed order. Both
 * the Parcel constructor, reached through CREATOR, and readFromParcel read them back in that same
 * order, so all three must change together. Any list may be null: twelve getters replace null with
 * a fresh empty list, while the other eleven return the field as it is.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class T6CopyWritingGifVideoResult implements Parcelable {

    /**
     * Each list field stays null until it is set or read from a parcel. Declaration order is not
     * the parcel order: boxUnserviceable is declared near the end but written eighth. Go by
     * writeToParcel, not by this list, when adding or moving a field.
     */
    public List<T6GuideInfo> cameraInstallGuide;

    public List<T6GuideInfo> packGuide;

    public List<T6GuideInfo> beginnerGuide;

    public List<T6GuideInfo> packFailed;

    public List<T6GuideInfo> autoPackErrDetail;

    public List<T6GuideInfo> baggingFailed;


    public List<T6GuideInfo> baggingUsedFailed;

    public List<T6GuideInfo> boxUnInstalled;

    public List<T6GuideInfo> boxInvalidity;

    public List<T6GuideInfo> baggingNotInPlace;

    public List<T6GuideInfo> piInsUninstall;

    public List<T6GuideInfo> unPackaged;

    public List<T6GuideInfo> boxNotMelted;

    public List<T6GuideInfo> cleanBox;

    public List<T6GuideInfo> topInsUninstall;

    public List<T6GuideInfo> autoPackErr;

    public List<T6GuideInfo> rollerErr;

    public List<T6GuideInfo> faceDiscern;

    public List<T6GuideInfo> bodyDiscern;

    public List<T6GuideInfo> discernGuide;

    public List<T6GuideInfo> trunkForeignMatter;

    public List<T6GuideInfo> boxUnserviceable;

    public List<T6GuideInfo> urinePhDetect;

    public List<T6GuideInfo> getUrinePhDetect() {
        // The same null handling is used by twelve getters. A null field yields a new empty
        // ArrayList on every call that is not stored back, so adding to the returned list while
        // the field is null changes nothing. The first time a real list is kept is through the
        // setter or a parcel read.
        return urinePhDetect == null ? new ArrayList<>():urinePhDetect;
    }

    public void setUrinePhDetect(List<T6GuideInfo> urinePhDetect) {
        this.urinePhDetect = urinePhDetect;
    }

    public List<T6GuideInfo> getBoxUnserviceable() {
        return boxUnserviceable == null ? new ArrayList<>():boxUnserviceable;
    }

    public void setBoxUnserviceable(List<T6GuideInfo> boxUnserviceable) {
        this.boxUnserviceable = boxUnserviceable;
    }

    public List<T6GuideInfo> getBaggingUsedFailed() {
        // Returns the field unchanged, so the result can be null. The same holds for
        // piInsUninstall, unPackaged, boxNotMelted, cleanBox, topInsUninstall, autoPackErr,
        // rollerErr, cameraInstallGuide, autoPackErrDetail and baggingNotInPlace; callers of these
        // eleven must null-check before iterating.
        return baggingUsedFailed;
    }

    public void setBaggingUsedFailed(List<T6GuideInfo> baggingUsedFailed) {
        this.baggingUsedFailed = baggingUsedFailed;
    }

    public List<T6GuideInfo> getPiInsUninstall() {
        return piInsUninstall;
    }

    public void setPiInsUninstall(List<T6GuideInfo> piInsUninstall) {
        this.piInsUninstall = piInsUninstall;
    }

    public List<T6GuideInfo> getUnPackaged() {
        return unPackaged;
    }

    public void setUnPackaged(List<T6GuideInfo> unPackaged) {
        this.unPackaged = unPackaged;
    }

    public List<T6GuideInfo> getBoxNotMelted() {
        return boxNotMelted;
    }

    public void setBoxNotMelted(List<T6GuideInfo> boxNotMelted) {
        this.boxNotMelted = boxNotMelted;
    }

    public List<T6GuideInfo> getCleanBox() {
        return cleanBox;
    }

    public void setCleanBox(List<T6GuideInfo> cleanBox) {
        this.cleanBox = cleanBox;
    }

    public List<T6GuideInfo> getTopInsUninstall() {
        return topInsUninstall;
    }

    public void setTopInsUninstall(List<T6GuideInfo> topInsUninstall) {
        this.topInsUninstall = topInsUninstall;
    }

    public List<T6GuideInfo> getAutoPackErr() {
        return autoPackErr;
    }

    public void setAutoPackErr(List<T6GuideInfo> autoPackErr) {
        this.autoPackErr = autoPackErr;
    }

    public List<T6GuideInfo> getRollerErr() {
        return rollerErr;
    }

    public void setRollerErr(List<T6GuideInfo> rollerErr) {
        this.rollerErr = rollerErr;
    }

    public List<T6GuideInfo> getFaceDiscern() {
        return faceDiscern == null ? new ArrayList<>():faceDiscern;
    }

    public void setFaceDiscern(List<T6GuideInfo> faceDiscern) {
        this.faceDiscern = faceDiscern;
    }

    public List<T6GuideInfo> getBodyDiscern() {
        return bodyDiscern == null ? new ArrayList<>():bodyDiscern;
    }

    public void setBodyDiscern(List<T6GuideInfo> bodyDiscern) {
        this.bodyDiscern = bodyDiscern;
    }

    public List<T6GuideInfo> getDiscernGuide() {
        return discernGuide == null ? new ArrayList<>():discernGuide;
    }

    public void setDiscernGuide(List<T6GuideInfo> discernGuide) {
        this.discernGuide = discernGuide;
    }

    public List<T6GuideInfo> getTrunkForeignMatter() {
        return trunkForeignMatter == null ? new ArrayList<>():trunkForeignMatter;
    }

    public void setTrunkForeignMatter(List<T6GuideInfo> trunkForeignMatter) {
        this.trunkForeignMatter = trunkForeignMatter;
    }

    public List<T6GuideInfo> getCameraInstallGuide() {
        // Can return null, unlike the packGuide and beginnerGuide getters below it.
        return cameraInstallGuide;
    }

    public void setCameraInstallGuide(List<T6GuideInfo> cameraInstallGuide) {
        this.cameraInstallGuide = cameraInstallGuide;
    }

    public List<T6GuideInfo> getPackGuide() {
        return packGuide == null ? new ArrayList<>():packGuide;
    }

    public void setPackGuide(List<T6GuideInfo> packGuide) {
        this.packGuide = packGuide;
    }

    public List<T6GuideInfo> getBeginnerGuide() {
        return beginnerGuide == null ? new ArrayList<>():beginnerGuide;
    }

    public void setBeginnerGuide(List<T6GuideInfo> beginnerGuide) {
        this.beginnerGuide = beginnerGuide;
    }

    public List<T6GuideInfo> getPackFailed() {
        return packFailed == null ? new ArrayList<>():packFailed;
    }

    public void setPackFailed(List<T6GuideInfo> packFailed) {
        this.packFailed = packFailed;
    }

    public List<T6GuideInfo> getAutoPackErrDetail() {
        return autoPackErrDetail;
    }

    public void setAutoPackErrDetail(List<T6GuideInfo> autoPackErrDetail) {
        this.autoPackErrDetail = autoPackErrDetail;
    }

    public List<T6GuideInfo> getBaggingFailed() {
        return baggingFailed == null ? new ArrayList<>():baggingFailed;
    }

    public void setBaggingFailed(List<T6GuideInfo> baggingFailed) {
        this.baggingFailed = baggingFailed;
    }

    public List<T6GuideInfo> getBoxUnInstalled() {
        return boxUnInstalled == null ? new ArrayList<>():boxUnInstalled;
    }

    public void setBoxUnInstalled(List<T6GuideInfo> boxUnInstalled) {
        this.boxUnInstalled = boxUnInstalled;
    }

    public List<T6GuideInfo> getBoxInvalidity() {
        return boxInvalidity == null ? new ArrayList<>():boxInvalidity;
    }

    public void setBoxInvalidity(List<T6GuideInfo> boxInvalidity) {
        this.boxInvalidity = boxInvalidity;
    }

    public List<T6GuideInfo> getBaggingNotInPlace() {
        return baggingNotInPlace;
    }

    public void setBaggingNotInPlace(List<T6GuideInfo> baggingNotInPlace) {
        this.baggingNotInPlace = baggingNotInPlace;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the flattened contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeTypedList call writes a count and then each element through T6GuideInfo's own
        // parcel writing. For a null list the count is -1, so null and empty lists stay
        // distinguishable. The readers consume the values strictly in sequence, so reordering any
        // line here without matching both readers puts lists into the wrong fields or reads past
        // the written data.
        dest.writeTypedList(cameraInstallGuide);
        dest.writeTypedList(packGuide);
        dest.writeTypedList(beginnerGuide);
        dest.writeTypedList(packFailed);
        dest.writeTypedList(autoPackErrDetail);
        dest.writeTypedList(baggingFailed);
        dest.writeTypedList(baggingUsedFailed);
        // boxUnserviceable sits here, between baggingUsedFailed and boxUnInstalled, and both
        // readers read it at this same position.
        dest.writeTypedList(boxUnserviceable);
        dest.writeTypedList(boxUnInstalled);
        dest.writeTypedList(boxInvalidity);
        dest.writeTypedList(baggingNotInPlace);
        dest.writeTypedList(piInsUninstall);
        dest.writeTypedList(unPackaged);
        dest.writeTypedList(boxNotMelted);
        dest.writeTypedList(cleanBox);
        dest.writeTypedList(topInsUninstall);
        dest.writeTypedList(autoPackErr);
        dest.writeTypedList(rollerErr);
        dest.writeTypedList(faceDiscern);
        dest.writeTypedList(bodyDiscern);
        dest.writeTypedList(discernGuide);
        dest.writeTypedList(trunkForeignMatter);
        // Last value written; a new list is safest appended after this line and after the last
        // read in both readers.
        dest.writeTypedList(urinePhDetect);
    }

    /**
     * Fills an existing instance exactly as the Parcel constructor does, overwriting all 23
     * fields. The parcel must be positioned at the start of data written by writeToParcel. A -1
     * count read back gives null, so a null list round-trips as null and an empty list as empty.
     */
    public void readFromParcel(Parcel dest) {
        this.cameraInstallGuide = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.packGuide = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.beginnerGuide = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.packFailed = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.autoPackErrDetail = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.baggingFailed = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.baggingUsedFailed = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxUnserviceable = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxUnInstalled = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxInvalidity = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.baggingNotInPlace = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.piInsUninstall = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.unPackaged = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxNotMelted = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.cleanBox = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.topInsUninstall = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.autoPackErr = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.rollerErr = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.faceDiscern = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.bodyDiscern = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.discernGuide = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.trunkForeignMatter = dest.createTypedArrayList(T6GuideInfo.CREATOR);
        this.urinePhDetect = dest.createTypedArrayList(T6GuideInfo.CREATOR);
    }

    /**
     * Leaves all 23 lists null. Twelve getters then report empty lists and the other eleven report
     * null.
     */
    public T6CopyWritingGifVideoResult() {
    }

    /**
     * Called through CREATOR when Android rebuilds an instance from a parcel. Reads the lists in
     * writeToParcel's order, each through T6GuideInfo.CREATOR.
     */
    public T6CopyWritingGifVideoResult(Parcel in) {
        this.cameraInstallGuide = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.packGuide = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.beginnerGuide = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.packFailed = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.autoPackErrDetail = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.baggingFailed = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.baggingUsedFailed = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxUnserviceable = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxUnInstalled = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxInvalidity = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.baggingNotInPlace = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.piInsUninstall = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.unPackaged = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.boxNotMelted = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.cleanBox = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.topInsUninstall = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.autoPackErr = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.rollerErr = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.faceDiscern = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.bodyDiscern = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.discernGuide = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.trunkForeignMatter = in.createTypedArrayList(T6GuideInfo.CREATOR);
        this.urinePhDetect = in.createTypedArrayList(T6GuideInfo.CREATOR);
    }

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR field.
     * createFromParcel hands the parcel to the Parcel constructor, and newArray returns an array
     * of the requested size whose slots are all null.
     */
    public static final Creator<T6CopyWritingGifVideoResult> CREATOR = new Creator<T6CopyWritingGifVideoResult>() {
        @Override
        public T6CopyWritingGifVideoResult createFromParcel(Parcel source) {
            return new T6CopyWritingGifVideoResult(source);
        }

        @Override
        public T6CopyWritingGifVideoResult[] newArray(int size) {
            return new T6CopyWritingGifVideoResult[size];
        }
    };
}
