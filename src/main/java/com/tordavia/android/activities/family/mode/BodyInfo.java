/*
 * Serializable holder for a pet's body media: five picture strings for different views, one video
 * string and a list of CatImageInfo face entries. Each getter turns a null field into an empty
 * string or a new empty list, so callers need no null checks. Setters store values as given,
 * including null.
 */
package com.tordavia.android.activities.family.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CatImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BodyInfo implements Serializable {

    /**
     * The fields are public, so reading them directly skips the null-to-empty rule that the
     * getters apply.
     */
    public String backPic;
    public String frontPic;
    public String rightPic;
    public String leftPic;
    public String overLookPic;
    public String bodyVideo;
    public List<CatImageInfo> faceInfo;

    public String getBodyVideo() {
        if (bodyVideo == null) {
            return "";
        }
        return bodyVideo;
    }

    public void setBodyVideo(String bodyVideo) {
        this.bodyVideo = bodyVideo;
    }

    public void setFaceInfo(List<CatImageInfo> faceInfo) {
        this.faceInfo = faceInfo;
    }

    /**
     * When faceInfo is null this returns a fresh ArrayList that is not stored, so items added to
     * the returned list are lost. Once a list is set, the stored list itself is returned.
     */
    public List<CatImageInfo> getFaceInfo() {
        if (faceInfo == null) {
            return new ArrayList<>();
        }
        return faceInfo;
    }

    public String getLeftPic() {
        if (leftPic == null) {
            return "";
        }
        return leftPic;
    }

    public void setLeftPic(String leftPic) {
        this.leftPic = leftPic;
    }

    public String getRightPic() {
        if (rightPic == null) {
            return "";
        }
        return rightPic;
    }

    public void setRightPic(String rightPic) {
        this.rightPic = rightPic;
    }

    public String getFrontPic() {
        if (frontPic == null) {
            return "";
        }
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public String getOverLookPic() {
        if (overLookPic == null) {
            return "";
        }
        return overLookPic;
    }

    public void setOverLookPic(String overLookPic) {
        this.overLookPic = overLookPic;
    }

    public String getBackPic() {
        if (backPic == null) {
            return "";
        }
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }
}
