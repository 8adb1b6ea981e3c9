/*
 * Models the banner payload for one user and device: at most one free activity and a list of
 * promotions. Each of these carries localized banner images through the shared BannerData base. A
 * third subclass, ServiceStatusData, holds only a status number; no field of this class refers to
 * it, and it is built through its one-argument constructor. All fields are public and also have
 * plain getters and setters, so callers may use either.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import java.util.List;

public class D4shBannerData {

    /**
     * userId and deviceId are primitive long, so a payload missing them leaves 0 rather than null.
     */
    public long userId;
    public long deviceId;
    /**
     * Null by default; callers must check it before reading its images or fields.
     */
    public FreeActivity freeActivity;
    /**
     * Not initialised here, so it is null, not an empty list, until set.
     */
    public List<PromotionData> promotionList;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public FreeActivity getFreeActivity() {
        return freeActivity;
    }

    public void setFreeActivity(FreeActivity freeActivity) {
        this.freeActivity = freeActivity;
    }

    public List<PromotionData> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionData> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * Common base for every banner kind, and it holds only the image set. Code that needs a
     * banner's id, priority or dates must cast to FreeActivity or PromotionData, because those
     * fields are declared separately in each subclass.
     */
    public static class BannerData {
        /**
         * Starts null and is inherited by each subclass, so one null check covers every banner
         * kind before its images are read.
         */
        public ImageRet imageRet;

        public ImageRet getImageRet() {
            return imageRet;
        }

        public void setImageRet(ImageRet imageRet) {
            this.imageRet = imageRet;
        }

    }

    /**
     * Four image strings: an act image and a pop image, each in a Chinese and an English variant.
     * Nothing here picks one; that choice is left to the caller.
     */
    public static class ImageRet {

        public String actChineseImage;
        public String actEnglishImage;
        public String popChineseImage;
        public String popEnglishImage;

        public String getPopChineseImage() {
            return popChineseImage;
        }

        public void setPopChineseImage(String popChineseImage) {
            this.popChineseImage = popChineseImage;
        }

        public String getPopEnglishImage() {
            return popEnglishImage;
        }

        public void setPopEnglishImage(String popEnglishImage) {
            this.popEnglishImage = popEnglishImage;
        }

        public String getActChineseImage() {
            return actChineseImage;
        }

        public void setActChineseImage(String actChineseImage) {
            this.actChineseImage = actChineseImage;
        }

        public String getActEnglishImage() {
            return actEnglishImage;
        }

        public void setActEnglishImage(String actEnglishImage) {
            this.actEnglishImage = actEnglishImage;
        }
    }

    /**
     * Free activity banner. Its fields match PromotionData one for one but are declared again
     * rather than inherited, so a field both should carry has to be added to both classes.
     */
    public static class FreeActivity extends BannerData {

        /**
         * actContent : Free 60 days cloud storage service
         * actName : FreeOneMonth-Enlight New Scene
         * actProp :
         * updateDate :
         * createDate :
         * id : 0
         * priority : 0
         * effectTime :
         * inEffectTime :
         * effectDate :
         * inEffectDate :
         * actTimeEnum :
         * actNum : 123456
         */

        public String actContent;
        public String actName;
        public String actProp;
        public String updateDate;
        public String createDate;
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from a real id of
         * 0.
         */
        public int id;
        public int priority;
        /**
         * Not among the sample keys above; it reads as 0 when the payload omits it.
         */
        public int relationSkuId;
        /**
         * The four effect time and date values are kept as raw text. Nothing in this class parses
         * them, so their format is whatever the payload sends.
         */
        public String effectTime;
        public String inEffectTime;
        public String effectDate;
        public String inEffectDate;

        public String actTimeEnum;
        public int actNum;

        public int getRelationSkuId() {
            return relationSkuId;
        }

        public void setRelationSkuId(int relationSkuId) {
            this.relationSkuId = relationSkuId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActContent() {
            return actContent;
        }

        public void setActContent(String actContent) {
            this.actContent = actContent;
        }

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getActProp() {
            return actProp;
        }

        public void setActProp(String actProp) {
            this.actProp = actProp;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getEffectTime() {
            return effectTime;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }

        public String getInEffectTime() {
            return inEffectTime;
        }

        public void setInEffectTime(String inEffectTime) {
            this.inEffectTime = inEffectTime;
        }

        public String getEffectDate() {
            return effectDate;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public String getInEffectDate() {
            return inEffectDate;
        }

        public void setInEffectDate(String inEffectDate) {
            this.inEffectDate = inEffectDate;
        }


        public String getActTimeEnum() {
            return actTimeEnum;
        }

        public void setActTimeEnum(String actTimeEnum) {
            this.actTimeEnum = actTimeEnum;
        }

        public int getActNum() {
            return actNum;
        }

        public void setActNum(int actNum) {
            this.actNum = actNum;
        }
    }

    /**
     * Promotion banner with the same field set as FreeActivity, listed in a different order; the
     * only thing it shares with FreeActivity through BannerData is imageRet.
     */
    public static class PromotionData  extends BannerData {

        /**
         * actName : Cloud service special offer
         * actProp :
         * priority : 1
         * effectTime :
         * inEffectTime :
         * effectDate :
         * inEffectDate :
         */

        public String actContent;
        public String actName;
        public String updateDate;
        public String createDate;
        public String actProp;
        /**
         * id and priority are primitive int here too, so a missing value reads as 0.
         */
        public int id;
        public int priority;
        public String effectTime;
        public String inEffectTime;
        public String effectDate;
        public String inEffectDate;
        /**
         * relationSkuId, actTimeEnum and actNum are absent from the sample keys above but are read
         * the same way as in FreeActivity.
         */
        public int relationSkuId;
        public String actTimeEnum;
        public int actNum;

        public int getRelationSkuId() {
            return relationSkuId;
        }

        public void setRelationSkuId(int relationSkuId) {
            this.relationSkuId = relationSkuId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActContent() {
            return actContent;
        }

        public void setActContent(String actContent) {
            this.actContent = actContent;
        }

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getActProp() {
            return actProp;
        }

        public void setActProp(String actProp) {
            this.actProp = actProp;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getEffectTime() {
            return effectTime;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }

        public String getInEffectTime() {
            return inEffectTime;
        }

        public void setInEffectTime(String inEffectTime) {
            this.inEffectTime = inEffectTime;
        }

        public String getEffectDate() {
            return effectDate;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public String getInEffectDate() {
            return inEffectDate;
        }

        public void setInEffectDate(String inEffectDate) {
            this.inEffectDate = inEffectDate;
        }
        public String getActTimeEnum() {
            return actTimeEnum;
        }

        public void setActTimeEnum(String actTimeEnum) {
            this.actTimeEnum = actTimeEnum;
        }

        public int getActNum() {
            return actNum;
        }

        public void setActNum(int actNum) {
            this.actNum = actNum;
        }
    }

    /**
     * Service status banner. It adds one int status and has no no-argument constructor, so code
     * must supply a status when creating it. Its inherited imageRet starts null until set.
     */
    public static class ServiceStatusData extends BannerData{
        public ServiceStatusData(int status) {
            this.status = status;
        }

        public int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
