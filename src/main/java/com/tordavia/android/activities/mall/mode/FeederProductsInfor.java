/*
 * Serializable holder for two entries of the same Desiccant type, one for the cat bowl and one for
 * the desiccant. Each entry carries a SKU id, URL type, share URL, title, tips and a GuideInfor.
 */
package com.tordavia.android.activities.mall.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.GuideInfor;

import java.io.Serializable;

public class FeederProductsInfor implements Serializable {

    public Desiccant catBowl;
    public Desiccant desiccant;

    public Desiccant getCatBowl() {
        return catBowl;
    }

    public void setCatBowl(Desiccant catBowl) {
        this.catBowl = catBowl;
    }

    public Desiccant getDesiccant() {
        return desiccant;
    }

    public void setDesiccant(Desiccant desiccant) {
        this.desiccant = desiccant;
    }

    /**
     * As a non-static inner class, each Desiccant keeps a reference to its enclosing
     * FeederProductsInfor. It can only be created through an outer instance, and Java
     * serialization writes that outer object along with it. GuideInfor must also be Serializable
     * for serialization to succeed.
     */
    public class Desiccant implements Serializable {
        public long skuId;
        /**
         * Stays 0 unless set.
         */
        public int urlType = 0;
        public String shareUrl;
        public String title;
        public String tips;
        public GuideInfor guide;

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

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

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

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
