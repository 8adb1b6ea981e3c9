/*
 * Serializable payload for material upload, holding pet id, name and avatar, tag indexes, full tag
 * groups and a URL type. getPetName, getPetAvatar, getTagIndex and getTagDetail replace null with
 * "" or a new empty list. Writes into a returned empty list are not stored.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialUploadInfo implements Serializable {
    public String petId;
    public String petName;
    public String petAvatar;
    public List<Integer> tagIndex;
    public List<TagInfo> tagDetail;
    public int urlType;

    public List<TagInfo> getTagDetail() {
        return tagDetail == null ? new ArrayList<>() : tagDetail;
    }

    public void setTagDetail(List<TagInfo> tagDetail) {
        this.tagDetail = tagDetail;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * Returns the field as is, so it is null when no pet id was set, unlike the other getters in
     * this class.
     */
    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getPetName() {
        return petName == null ? "" : petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetAvatar() {
        return petAvatar == null ? "" : petAvatar;
    }

    public void setPetAvatar(String petAvatar) {
        this.petAvatar = petAvatar;
    }

    public List<Integer> getTagIndex() {
        return tagIndex == null ? new ArrayList<>() : tagIndex;
    }

    public void setTagIndex(List<Integer> tagIndex) {
        this.tagIndex = tagIndex;
    }
}
