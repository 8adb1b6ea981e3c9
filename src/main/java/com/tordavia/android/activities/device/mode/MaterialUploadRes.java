package com.tordavia.android.activities.device.mode;

/**
 * Whether a video has already been uploaded as AI material, and its material id.
 */
public class MaterialUploadRes {
    public String materialId;
    public boolean uploaded;

    public String getMaterialId() {
        return materialId == null ? "" : materialId;
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
