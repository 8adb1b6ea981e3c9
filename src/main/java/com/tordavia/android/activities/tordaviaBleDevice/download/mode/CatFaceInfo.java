/*
 * Serializable holder for six image URI strings, three of them named local. Every getter turns a
 * null field into "". equals and hashCode read through those getters, so a null field and an empty
 * one count as equal.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.mode;

import java.io.Serializable;
import java.util.Objects;

public class CatFaceInfo implements Serializable {
    public String imgUri;
    public String localImgUri;
    public String localCutImgUri;
    public String localFaceImgUri;
    public String faceImgUri;
    public String cutImgUri;

    /**
     * Returns "" when imgUri is unset, so callers and equals never see null. The other getters
     * follow the same rule.
     */
    public String getImgUri() {
        return imgUri == null? "" : imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getLocalImgUri() {
        return localImgUri == null? "" : localImgUri;
    }

    public void setLocalImgUri(String localImgUri) {
        this.localImgUri = localImgUri;
    }

    public String getLocalCutImgUri() {
        return localCutImgUri == null ? "" : localCutImgUri;
    }

    public String getLocalFaceImgUri() {
        return localFaceImgUri ==null ? "" : localFaceImgUri;
    }

    public void setLocalFaceImgUri(String localFaceImgUri) {
        this.localFaceImgUri = localFaceImgUri;
    }


    public String getFaceImgUri() {
        return faceImgUri == null ? "" : faceImgUri;
    }

    public void setFaceImgUri(String faceImgUri) {
        this.faceImgUri = faceImgUri;
    }


    public String getCutImgUri() {
        return cutImgUri == null? "" : cutImgUri;
    }

    public void setCutImgUri(String cutImgUri) {
        this.cutImgUri = cutImgUri;
    }

    public void setLocalCutImgUri(String localCutImgUri) {
        this.localCutImgUri = localCutImgUri;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also accepts subclasses of CatFaceInfo.
        if (!(o instanceof CatFaceInfo)) return false;
        CatFaceInfo that = (CatFaceInfo) o;
        // Comparison goes through the getters, so imgUri null on one side and "" on the other
        // still match. All six values must agree.
        return Objects.equals(getImgUri(), that.getImgUri())
                && Objects.equals(getFaceImgUri(), that.getFaceImgUri())
                && Objects.equals(getCutImgUri(), that.getCutImgUri()) &&
                Objects.equals(getLocalImgUri(), that.getLocalImgUri()) &&
                Objects.equals(getLocalFaceImgUri(), that.getLocalFaceImgUri()) &&
                Objects.equals(getLocalCutImgUri(), that.getLocalCutImgUri());
    }

    @Override
    public int hashCode() {
        // Hashes only the three local values. This stays consistent with equals, which also checks
        // them. Objects that differ only in imgUri, faceImgUri or cutImgUri share a hash.
        return Objects.hash( getLocalImgUri(), getLocalFaceImgUri(),getLocalCutImgUri());
    }
}
