/*
 * Models the data shown on a free-trial page: one trial package with its images, and a list of
 * benefits. Each level is a simple bean with public fields and getters and setters. ActPackage and
 * Benefit are non-static inner classes of the outer type, and ImageRet is a non-static inner class
 * of ActPackage. Each instance therefore carries a hidden reference to its enclosing object and
 * can only be created through one. No getter fills in defaults, so an absent package, list or
 * image block reads as null.
 */
package com.tordavia.android.activities.cloudservice.mode;

import java.util.List;

//免费试用页信息
public class CloudServiceFreeTrialInfo {
    /**
     * getActPackage returns this reference as is, which is null when no package was set.
     */
    public ActPackage actPackage;
    /**
     * getBenefitList returns this same list object, not a copy, and may return null.
     */
    public List<Benefit> benefitList;

    public ActPackage getActPackage() {
        return actPackage;
    }

    public void setActPackage(ActPackage actPackage) {
        this.actPackage = actPackage;
    }

    public List<Benefit> getBenefitList() {
        return benefitList;
    }

    public void setBenefitList(List<Benefit> benefitList) {
        this.benefitList = benefitList;
    }

    /**
     * Created with outer.new ActPackage(), because as a non-static inner class it needs an
     * enclosing CloudServiceFreeTrialInfo instance.
     */
    public class ActPackage {

        public int id;
        public String deviceType;
        public String actContent;
        public String actName;
        /**
         * serviceTime is an int count while its unit is this separate string; nothing here ties
         * the two together, so both must be read to make sense of either.
         */
        public String serviceTimeUnit;
        public int serviceTime;

        public ImageRet imageRet;

        public ImageRet getImageRet() {
            return imageRet;
        }

        public void setImageRet(ImageRet imageRet) {
            this.imageRet = imageRet;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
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

        public String getServiceTimeUnit() {
            return serviceTimeUnit;
        }

        public void setServiceTimeUnit(String serviceTimeUnit) {
            this.serviceTimeUnit = serviceTimeUnit;
        }

        public int getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(int serviceTime) {
            this.serviceTime = serviceTime;
        }

        /**
         * Needs an enclosing ActPackage and is created as actPackage.new ImageRet(). The six image
         * strings come in Chinese and English pairs for three spots: act, pop and page.
         */
        public class ImageRet {
            public int id;
            /**
             * Set independently of the enclosing ActPackage's id; nothing here checks that the two
             * match.
             */
            public int actPackageId;
            public String actChineseImage;
            public String actEnglishImage;
            public String popChineseImage;
            public String popEnglishImage;
            public String pageChineseImage;
            public String pageEnglishImage;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getActPackageId() {
                return actPackageId;
            }

            public void setActPackageId(int actPackageId) {
                this.actPackageId = actPackageId;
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

            public String getPageChineseImage() {
                return pageChineseImage;
            }

            public void setPageChineseImage(String pageChineseImage) {
                this.pageChineseImage = pageChineseImage;
            }

            public String getPageEnglishImage() {
                return pageEnglishImage;
            }

            public void setPageEnglishImage(String pageEnglishImage) {
                this.pageEnglishImage = pageEnglishImage;
            }
        }
    }

    /**
     * Every Benefit field is a String, including id, status and sort, so none is parsed as a
     * number here.
     */
    public class Benefit {

        public String id;
        public String name;
        public String icon;
        public String image;
        public String status;
        public String handpick;
        /**
         * As a String, sort compares character by character under compareTo, so "10" orders before
         * "9".
         */
        public String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHandpick() {
            return handpick;
        }

        public void setHandpick(String handpick) {
            this.handpick = handpick;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
