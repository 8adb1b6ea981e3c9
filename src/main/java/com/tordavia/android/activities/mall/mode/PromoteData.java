/*
 * Holds one promotion entry: its sticker copy, priority, content id, share and image URLs,
 * active-label URL and related flags, and it is Serializable. The Comparable ordering uses only
 * priority, so sorting a list of entries arranges them from lowest to highest priority.
 */
package com.tordavia.android.activities.mall.mode;

import java.io.Serializable;

public class PromoteData implements Comparable, Serializable {
    public String stickerCopy;

    public int priority;
    public int contentId;

    public String shareUrl;
    public String imageUrl;
    public String activeLabelUrl;

    public boolean yzUrl;
    public String products;
    public int urlType = 0;

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public boolean isYzUrl() {
        return yzUrl;
    }

    public void setYzUrl(boolean yzUrl) {
        this.yzUrl = yzUrl;
    }

    public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getActiveLabelUrl() {
		return activeLabelUrl;
	}

	public void setActiveLabelUrl(String activeLabelUrl) {
		this.activeLabelUrl = activeLabelUrl;
	}

	public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStickerCopy() {
        return stickerCopy;
    }

    public void setStickerCopy(String stickerCopy) {
        this.stickerCopy = stickerCopy;
    }

    /**
     * The only constructor; all other fields start at their defaults (null, 0, false) until set.
     */
    public PromoteData(String stickerCopy) {
        super();
        this.stickerCopy = stickerCopy;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }

    @Override
    public int compareTo(Object arg0) {
        // arg0 must be a PromoteData: other types throw ClassCastException and null throws
        // NullPointerException. Equal priorities return 0, so a stable sort such as
        // Collections.sort keeps their input order. Comparing priority 3 with priority 1 returns
        // 1, placing the 3 after the 1.
        PromoteData promoteData = (PromoteData) arg0;
        if (this.priority == promoteData.getPriority()) {
            return 0;
        } else if (this.priority > promoteData.getPriority()) {
            return 1;
        } else {
            return -1;
        }
    }

}
