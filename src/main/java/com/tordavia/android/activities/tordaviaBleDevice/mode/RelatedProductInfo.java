/*
 * Holds a URL type, a GuideInfor reference and three strings for title, tips and share URL, with
 * accessors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

public class RelatedProductInfo implements Serializable {
    public int urlType;

    public GuideInfor guide;//"教程文档信息

    public String title;
    public String tips;
    public String shareUrl;//"推荐地址

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public GuideInfor getGuide() {
        return guide;
    }

    public void setGuide(GuideInfor guide) {
        this.guide = guide;
    }

    /**
     * The three string getters return "" instead of null, so callers can display them directly.
     * urlType and guide come back unchanged, and guide may be null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips == null ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
