/*
 * Serializable holder for a URL type code, a list of GuideInfor entries and a share URL, with
 * plain getters and setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;
import java.util.List;

public class DumpSandInfor implements Serializable {

    public int urlType;
    /**
     * Serializing this object also needs the list implementation to be serializable. GuideInfor
     * already implements Serializable.
     */
    public List<GuideInfor> guides;
    public String shareUrl;


    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public List<GuideInfor> getGuides() {
        return guides;
    }

    public void setGuides(List<GuideInfor> guides) {
        this.guides = guides;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
