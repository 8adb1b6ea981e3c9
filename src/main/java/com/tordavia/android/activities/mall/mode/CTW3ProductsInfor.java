/*
 * Carries three optional product-guide groups (filter element, charge guide, water pump) between
 * Android components by implementing Parcelable at every level. Each outer bean writes its nested
 * beans with writeParcelable, and the Parcel constructor and readFromParcel read them back in the
 * identical order, so a write can only be read by code that reads the same fields in the same
 * sequence. Parcel.readParcelable looks up each class's static CREATOR to rebuild it, which is why
 * each nested read passes that class's own class loader. Any nested bean may be null:
 * writeParcelable records a null marker and readParcelable returns null for it.
 */
package com.tordavia.android.activities.mall.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class CTW3ProductsInfor implements Parcelable {

    public FilterElementBean filterElement;
    public ChargeGuideBean chargeGuide;
    public WaterPumpBean waterPump;

    public WaterPumpBean getWaterPump() {
        return waterPump;
    }

    public void setWaterPump(WaterPumpBean waterPump) {
        this.waterPump = waterPump;
    }

    public FilterElementBean getFilterElement() {
        return filterElement;
    }

    public void setFilterElement(FilterElementBean filterElement) {
        this.filterElement = filterElement;
    }

    public ChargeGuideBean getChargeGuide() {
        return chargeGuide;
    }

    public void setChargeGuide(ChargeGuideBean chargeGuide) {
        this.chargeGuide = chargeGuide;
    }

    /**
     * Returns 0 because no field holds a file descriptor; the same holds for every nested bean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is filterElement, chargeGuide, waterPump, and both readers below must follow
        // it. A Parcel carries no field names, so a swap would hand one bean's bytes to another
        // bean's CREATOR.
        dest.writeParcelable(this.filterElement, flags);
        dest.writeParcelable(this.chargeGuide, flags);
        dest.writeParcelable(this.waterPump,flags);
    }

    /**
     * Fills an already created instance from a Parcel written by writeToParcel, reading the same
     * three beans in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.filterElement = source.readParcelable(FilterElementBean.class.getClassLoader());
        this.chargeGuide = source.readParcelable(ChargeGuideBean.class.getClassLoader());
        this.waterPump = source.readParcelable(WaterPumpBean.class.getClassLoader());

    }

    /**
     * Leaves all three groups null, for code that builds the object with setters.
     */
    public CTW3ProductsInfor() {
    }

    /**
     * Called by CREATOR.createFromParcel. It reads the beans in the order writeToParcel wrote
     * them, each with its own class loader so that bean's CREATOR can be found.
     */
    public CTW3ProductsInfor(Parcel in) {
        this.filterElement = in.readParcelable(FilterElementBean.class.getClassLoader());
        this.chargeGuide = in.readParcelable(ChargeGuideBean.class.getClassLoader());
        this.waterPump = in.readParcelable(WaterPumpBean.class.getClassLoader());
    }

    /**
     * Android finds this field by reflection under the name CREATOR when unparcelling, so it must
     * stay public, static and final.
     */
    public static final Parcelable.Creator<CTW3ProductsInfor> CREATOR = new Parcelable.Creator<CTW3ProductsInfor>() {
        @Override
        public CTW3ProductsInfor createFromParcel(Parcel source) {
            return new CTW3ProductsInfor(source);
        }

        @Override
        public CTW3ProductsInfor[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new CTW3ProductsInfor[size];
        }
    };

    /**
     * Guide data for the filter element: jump type, share URL, title, tips and a nested GuideBean.
     * Because it is a static nested class, it can be created and unparcelled without an outer
     * CTW3ProductsInfor.
     */
    public static class FilterElementBean implements Parcelable {

        public String jumpType;
        public String shareUrl;
        public String title;
        public GuideBean guide;
        public String tips;

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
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

        public GuideBean getGuide() {
            return guide;
        }

        public void setGuide(GuideBean guide) {
            this.guide = guide;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings are written, with the GuideBean placed between title and tips; the
            // Parcel constructor and readFromParcel read them in exactly this order. writeString
            // accepts null, and readString returns it as null.
            dest.writeString(this.jumpType);
            dest.writeString(this.shareUrl);
            dest.writeString(this.title);
            dest.writeParcelable(this.guide, flags);
            dest.writeString(this.tips);
        }

        /**
         * Performs the same reads as the Parcel constructor, so an existing object can be
         * refilled.
         */
        public void readFromParcel(Parcel source) {
            this.jumpType = source.readString();
            this.shareUrl = source.readString();
            this.title = source.readString();
            // GuideBean.class's loader is passed so readParcelable can find GuideBean.CREATOR.
            this.guide = source.readParcelable(GuideBean.class.getClassLoader());
            this.tips = source.readString();
        }

        public FilterElementBean() {
        }

        /**
         * Invoked by FilterElementBean.CREATOR; mirrors writeToParcel field for field.
         */
        public FilterElementBean(Parcel in) {
            this.jumpType = in.readString();
            this.shareUrl = in.readString();
            this.title = in.readString();
            this.guide = in.readParcelable(GuideBean.class.getClassLoader());
            this.tips = in.readString();
        }

        /**
         * Looked up by CTW3ProductsInfor's readParcelable call through FilterElementBean's class
         * loader.
         */
        public static final Parcelable.Creator<FilterElementBean> CREATOR = new Parcelable.Creator<FilterElementBean>() {
            @Override
            public FilterElementBean createFromParcel(Parcel source) {
                return new FilterElementBean(source);
            }

            @Override
            public FilterElementBean[] newArray(int size) {
                return new FilterElementBean[size];
            }
        };

        /**
         * Leaf bean of three strings, guideUrl, button and guideDesc, parcelled in that order.
         */
        public static class GuideBean implements Parcelable {

            public String guideUrl;
            public String button;
            public String guideDesc;

            public String getGuideUrl() {
                return guideUrl;
            }

            public void setGuideUrl(String guideUrl) {
                this.guideUrl = guideUrl;
            }

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public String getGuideDesc() {
                return guideDesc;
            }

            public void setGuideDesc(String guideDesc) {
                this.guideDesc = guideDesc;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Both readers rely on the order guideUrl, button, guideDesc.
                dest.writeString(this.guideUrl);
                dest.writeString(this.button);
                dest.writeString(this.guideDesc);
            }

            public void readFromParcel(Parcel source) {
                this.guideUrl = source.readString();
                this.button = source.readString();
                this.guideDesc = source.readString();
            }

            public GuideBean() {
            }

            /**
             * Reads the three strings back in write order; GuideBean.CREATOR calls it.
             */
            public GuideBean(Parcel in) {
                this.guideUrl = in.readString();
                this.button = in.readString();
                this.guideDesc = in.readString();
            }

            /**
             * FilterElementBean's readParcelable call uses this to rebuild the guide.
             */
            public static final Parcelable.Creator<GuideBean> CREATOR = new Parcelable.Creator<GuideBean>() {
                @Override
                public GuideBean createFromParcel(Parcel source) {
                    return new GuideBean(source);
                }

                @Override
                public GuideBean[] newArray(int size) {
                    return new GuideBean[size];
                }
            };
        }
    }

    /**
     * Charge guide group: title, tips and a GuideBeanX that holds only a URL.
     */
    public static class ChargeGuideBean implements Parcelable {

        public String title;
        public String tips;
        public GuideBeanX guide;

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

        public GuideBeanX getGuide() {
            return guide;
        }

        public void setGuide(GuideBeanX guide) {
            this.guide = guide;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Title, then tips, then the guide; ChargeGuideBean(Parcel) and readFromParcel follow
            // the same order.
            dest.writeString(this.title);
            dest.writeString(this.tips);
            dest.writeParcelable(this.guide, flags);
        }

        public void readFromParcel(Parcel source) {
            this.title = source.readString();
            this.tips = source.readString();
            // GuideBeanX's loader lets readParcelable resolve GuideBeanX.CREATOR; a guide written
            // as null comes back null.
            this.guide = source.readParcelable(GuideBeanX.class.getClassLoader());
        }

        public ChargeGuideBean() {
        }

        /**
         * ChargeGuideBean.CREATOR calls this; it uses the same order as writeToParcel.
         */
        public ChargeGuideBean(Parcel in) {
            this.title = in.readString();
            this.tips = in.readString();
            this.guide = in.readParcelable(GuideBeanX.class.getClassLoader());
        }

        public static final Parcelable.Creator<ChargeGuideBean> CREATOR = new Parcelable.Creator<ChargeGuideBean>() {
            @Override
            public ChargeGuideBean createFromParcel(Parcel source) {
                return new ChargeGuideBean(source);
            }

            @Override
            public ChargeGuideBean[] newArray(int size) {
                return new ChargeGuideBean[size];
            }
        };

        /**
         * Holds a single guideUrl string, so its parcel form is that one string.
         */
        public static class GuideBeanX implements Parcelable {

            public String guideUrl;

            public String getGuideUrl() {
                return guideUrl;
            }

            public void setGuideUrl(String guideUrl) {
                this.guideUrl = guideUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.guideUrl);
            }

            public void readFromParcel(Parcel source) {
                this.guideUrl = source.readString();
            }

            public GuideBeanX() {
            }

            /**
             * One readString matches the single writeString.
             */
            public GuideBeanX(Parcel in) {
                this.guideUrl = in.readString();
            }

            public static final Parcelable.Creator<GuideBeanX> CREATOR = new Parcelable.Creator<GuideBeanX>() {
                @Override
                public GuideBeanX createFromParcel(Parcel source) {
                    return new GuideBeanX(source);
                }

                @Override
                public GuideBeanX[] newArray(int size) {
                    return new GuideBeanX[size];
                }
            };
        }
    }
    /**
     * Water pump group of eight strings: title, tips, a cleaning picture and video, and a share
     * URL plus jump type for both the water pump and the filter sponge. CREATOR rebuilds it
     * through the Parcel constructor.
     */
    public static class WaterPumpBean implements Parcelable {

        public String title;
        public String tips;
        public String waterPumpCleanPic;
        public String waterPumpCleanVideo;
        public String waterPumpShareUrl;
        public String waterPumpJumpType;
        public String filterSpongeShareUrl;
        public String filterSpongeJumpType;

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

        public String getWaterPumpCleanPic() {
            return waterPumpCleanPic;
        }

        public void setWaterPumpCleanPic(String waterPumpCleanPic) {
            this.waterPumpCleanPic = waterPumpCleanPic;
        }

        public String getWaterPumpCleanVideo() {
            return waterPumpCleanVideo;
        }

        public void setWaterPumpCleanVideo(String waterPumpCleanVideo) {
            this.waterPumpCleanVideo = waterPumpCleanVideo;
        }

        public String getWaterPumpShareUrl() {
            return waterPumpShareUrl;
        }

        public void setWaterPumpShareUrl(String waterPumpShareUrl) {
            this.waterPumpShareUrl = waterPumpShareUrl;
        }

        public String getWaterPumpJumpType() {
            return waterPumpJumpType;
        }

        public void setWaterPumpJumpType(String waterPumpJumpType) {
            this.waterPumpJumpType = waterPumpJumpType;
        }

        public String getFilterSpongeShareUrl() {
            return filterSpongeShareUrl;
        }

        public void setFilterSpongeShareUrl(String filterSpongeShareUrl) {
            this.filterSpongeShareUrl = filterSpongeShareUrl;
        }

        public String getFilterSpongeJumpType() {
            return filterSpongeJumpType;
        }

        public void setFilterSpongeJumpType(String filterSpongeJumpType) {
            this.filterSpongeJumpType = filterSpongeJumpType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.tips);
            dest.writeString(this.waterPumpCleanPic);
            dest.writeString(this.waterPumpCleanVideo);
            dest.writeString(this.waterPumpShareUrl);
            dest.writeString(this.waterPumpJumpType);
            dest.writeString(this.filterSpongeShareUrl);
            dest.writeString(this.filterSpongeJumpType);
        }

        /**
         * Leaves every field null.
         */
        public WaterPumpBean() {
        }

        /**
         * Each readString takes the next string from the Parcel, so this sequence must match
         * writeToParcel exactly; a null written there reads back as null.
         */
        public WaterPumpBean(Parcel in) {
            this.title = in.readString();
            this.tips = in.readString();
            this.waterPumpCleanPic = in.readString();
            this.waterPumpCleanVideo = in.readString();
            this.waterPumpShareUrl = in.readString();
            this.waterPumpJumpType = in.readString();
            this.filterSpongeShareUrl = in.readString();
            this.filterSpongeJumpType = in.readString();
        }

        public static final Parcelable.Creator<WaterPumpBean> CREATOR = new Parcelable.Creator<WaterPumpBean>() {
            @Override
            public WaterPumpBean createFromParcel(Parcel source) {
                return new WaterPumpBean(source);
            }

            @Override
            public WaterPumpBean[] newArray(int size) {
                return new WaterPumpBean[size];
            }
        };
    }
}
