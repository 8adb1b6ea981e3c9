package com.tordavia.android.activities.home.mode;

/**
 * Answer of the camera privacy policy query: whether the user agreed to the camera, video and
 * album terms, and from which index the policy applies.
 */
public class CameraPrivacyPolicyData {

    public int cameraStatus;
    public long startIndex;
    public int videoStatus;
    public int albumStatus;

    public int getCameraStatus() {
        return cameraStatus;
    }

    public long getStartIndex() {
        return startIndex;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public int getAlbumStatus() {
        return albumStatus;
    }
}
