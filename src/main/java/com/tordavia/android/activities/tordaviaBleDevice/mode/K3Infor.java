/*
 * Carries a URL type, a share URL and a list of associated tips, each tip a title and text pair,
 * with plain accessors and no defaults.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;
import java.util.List;

public class K3Infor implements Serializable {
    public int  urlType;
    public List<AssociatedTip> associatedTips;

    public String shareUrl;

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public List<AssociatedTip> getAssociatedTips() {
        return associatedTips;
    }

    public void setAssociatedTips(List<AssociatedTip> associatedTips) {
        this.associatedTips = associatedTips;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Inner rather than static, so each AssociatedTip needs an enclosing K3Infor instance to be
     * created, and Java serialization of a tip also writes that enclosing instance.
     */
    public class AssociatedTip implements Serializable{

        public String title;
        public  String tips;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
