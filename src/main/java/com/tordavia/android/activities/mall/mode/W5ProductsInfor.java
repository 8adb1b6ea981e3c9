/*
 * Builds a Parcelable tree. The top object holds a FilterElementBean and a WaterPumpBean, and
 * FilterElementBean in turn nests a GuideBean. Each writeToParcel writes its fields in a fixed
 * order, and the matching Parcel constructor reads them back in exactly that order. Nested beans
 * travel through writeParcelable and readParcelable, which record the class name and then look up
 * that class's CREATOR. Any change to a write sequence must be made to the read sequence as well.
 */
package com.tordavia.android.activities.mall.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class W5ProductsInfor implements Parcelable {
    /**
     * Either child may be null; writeParcelable records a null marker, and readParcelable then
     * gives back null.
     */
    public FilterElementBean filterElement;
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




    /**
     * Eight strings, all sent through a parcel in the order they are declared.
     */
    public static class WaterPumpBean implements Parcelable {
        /**
         * title : 水泵滤芯
         * tips : 每月更换需定时清洗
         * waterPumpCleanPic : 水泵清洗图片
         * waterPumpCleanVideo : 水泵清洗视频
         * waterPumpShareUrl : 分享链接
         * waterPumpJumpType : url直接跳转
         * filterSpongeShareUrl : 独立滤棉滤芯分享链接
         * filterSpongeJumpType : url直接跳转
         */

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
            // 0 means the parcel holds no file descriptors; the same applies to every bean here.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Because every value is a string, nothing detects a mismatch in order. If tips were
            // written before title, the reader would quietly put the tips text into title and the
            // title text into tips.
            dest.writeString(this.title);
            dest.writeString(this.tips);

            dest.writeString(this.waterPumpCleanPic);
            dest.writeString(this.waterPumpCleanVideo);

            dest.writeString(this.waterPumpShareUrl);
            dest.writeString(this.waterPumpJumpType);

            dest.writeString(this.filterSpongeShareUrl);
            dest.writeString(this.filterSpongeJumpType);
        }

        public WaterPumpBean() {
        }

        /**
         * Reads the eight strings in the same order writeToParcel writes them. CREATOR calls this
         * constructor.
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

        /**
         * Android's Parcelable contract needs this static CREATOR. readParcelable finds it by the
         * class name stored in the parcel.
         */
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

    /**
     * Mixes three strings, a nested GuideBean and an int, so both its write order and its read
     * order switch between string, parcelable and int calls.
     */
    public static class FilterElementBean implements Parcelable {
        /**
         * title : 访友圈
         * tips : 适配W4/W4X/T7
         * shareUrl :
         * guide : {"guideUrl":"指引图片","guideDesc":"指引文字说明"}
         */

        public String title;
        public String tips;
        public String shareUrl;
        public GuideBean guide;
        /**
         * A primitive, so it is 0 when never set, and it is always present in the parcel even when
         * unset.
         */
        public int urlType;

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public GuideBean getGuide() {
            return guide;
        }

        public void setGuide(GuideBean guide) {
            this.guide = guide;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.title);
            dest.writeString(this.tips);
            dest.writeString(this.shareUrl);
            // The guide goes between shareUrl and urlType, so the reader must read the parcelable
            // before the int, or every later value would be misread.
            dest.writeParcelable(this.guide, flags);
            dest.writeInt(this.urlType);
        }

        public FilterElementBean() {
        }

        public FilterElementBean(Parcel in) {
            this.title = in.readString();
            this.tips = in.readString();
            this.shareUrl = in.readString();
            // Passing GuideBean's class loader lets readParcelable resolve the stored class name
            // to GuideBean's CREATOR. A null guide comes back as null.
            this.guide = in.readParcelable(GuideBean.class.getClassLoader());
            this.urlType = in.readInt();
        }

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
    }

    /**
     * Three strings, written and read in the order guideUrl, guideDesc, button.
     */
    public static class GuideBean implements Parcelable {
        /**
         * guideUrl : 指引图片
         * guideDesc : 指引文字说明
         * button : eg：订阅提醒
         *
         */

        public String guideUrl;
        public String guideDesc;
        public String button;

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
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

            dest.writeString(this.guideUrl);
            dest.writeString(this.guideDesc);
            dest.writeString(this.button);
        }

        public GuideBean() {
        }

        public GuideBean(Parcel in) {
            this.guideUrl = in.readString();
            this.guideDesc = in.readString();
            this.button = in.readString();
        }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes filterElement first, then waterPump; the Parcel constructor reads them in that
        // same order.
        dest.writeParcelable(this.filterElement, flags);
        dest.writeParcelable(this.waterPump, flags);
    }

    public W5ProductsInfor() {
    }

    public W5ProductsInfor(Parcel in) {
        // Each child is read with its own class's loader so that readParcelable can resolve the
        // stored class name.
        this.filterElement = in.readParcelable(FilterElementBean.class.getClassLoader());
        this.waterPump = in.readParcelable(WaterPumpBean.class.getClassLoader());
    }

    /**
     * The unqualified Creator is the nested type Parcelable.Creator, which is visible here because
     * this class implements Parcelable.
     */
    public static final Creator<W5ProductsInfor> CREATOR = new Creator<W5ProductsInfor>() {
        @Override
        public W5ProductsInfor createFromParcel(Parcel source) {
            return new W5ProductsInfor(source);
        }

        @Override
        public W5ProductsInfor[] newArray(int size) {
            // Returns an array of the given length holding only nulls; the Parcel code fills it.
            return new W5ProductsInfor[size];
        }
    };
}
