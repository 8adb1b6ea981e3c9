/*
 * Holds three image strings for one cat face and can travel through Java serialization; the fields
 * are public, so they may be set directly as well as through the setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

public class CatImageInfo implements Serializable {

    /**
     * 剪切后的小猫的图片url
     */
    public String faceCut;
    /**
     * 识别裁切前的原图
     */
    public String faceDiscern;
    /**
     * 原始图片
     */
    public String faceOrigin;

    /**
     * A null field comes back as "" while the field itself stays null; the other two getters do
     * the same.
     */
    public String getFaceCut() {
        if (faceCut == null) {
            return "";
        }
        return faceCut;
    }

    public void setFaceCut(String faceCut) {
        this.faceCut = faceCut;
    }

    public String getFaceDiscern() {
        if (faceDiscern == null) {
            return "";
        }
        return faceDiscern;
    }

    public void setFaceDiscern(String faceDiscern) {
        this.faceDiscern = faceDiscern;
    }

    public String getFaceOrigin() {
        if (faceOrigin == null) {
            return "";
        }
        return faceOrigin;
    }

    public void setFaceOrigin(String faceOrigin) {
        this.faceOrigin = faceOrigin;
    }
}
