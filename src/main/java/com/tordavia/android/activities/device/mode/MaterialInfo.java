/*
 * Serializable description of one material: a temporary URL, a URL with an integer type, the
 * owning pet's id, name and avatar, and a list of tag indexes. Every String getter returns "" for
 * null, and getTagIndex returns a new empty list, so readers never see null. Indexes written into
 * that empty list are not kept, so setTagIndex must be used to store them.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialInfo implements Serializable {
    public String temporaryUrl;
    public String url;
    public int urlType;
    public String petId;
    public String petName;
    public String petAvatar;
    public List<Integer> tagIndex;

    /**
     * temporaryUrl and url are separate fields, and neither getter falls back to the other when
     * its own value is unset.
     */
    public String getTemporaryUrl() {
        return temporaryUrl == null ? "" : temporaryUrl;
    }

    public void setTemporaryUrl(String temporaryUrl) {
        this.temporaryUrl = temporaryUrl;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getPetId() {
        return petId == null ? "" : petId;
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
