/*
 * Holds a set of strings and nested groups of strings that the app can pass between Android
 * components as a Parcelable. The top level keeps three plain strings plus seven nested beans: one
 * CleanTipsBean, four VideosBean slots, one PicsBean and one TipsBean. Each class writes its
 * fields to a Parcel in declaration order and reads them back in that same order, through both its
 * Parcel constructor and readFromParcel. Those three code paths must stay aligned field for field.
 * Nested beans are written with writeParcelable, which stores the concrete class name, and each is
 * rebuilt through that class's own CREATOR.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class GifUrlResult implements Parcelable {

    public String filterElement;
    public CleanTipsBean cleanTips;
    /**
     * Four fields share the VideosBean type, so in the Parcel they are told apart only by
     * position: videos, then uv100Videos, then uvVideos, then ctw3100Videos.
     */
    public VideosBean videos;
    public VideosBean uv100Videos;
    public VideosBean uvVideos;
    public VideosBean ctw3100Videos;
    public PicsBean pics;
    public TipsBean tips;
    public String waterFlooding;
    public String lampDesc;


    public VideosBean getCtw3100Videos() {
        return ctw3100Videos;
    }

    public void setCtw3100Videos(VideosBean ctw3100Videos) {
        this.ctw3100Videos = ctw3100Videos;
    }

    public VideosBean getUvVideos() {
        return uvVideos;
    }

    public void setUvVideos(VideosBean uvVideos) {
        this.uvVideos = uvVideos;
    }

    public VideosBean getUv100Videos() {
        return uv100Videos;
    }

    public void setUv100Videos(VideosBean uv100Videos) {
        this.uv100Videos = uv100Videos;
    }

    public String getFilterElement() {
        return filterElement;
    }

    public void setFilterElement(String filterElement) {
        this.filterElement = filterElement;
    }

    public CleanTipsBean getCleanTips() {
        return cleanTips;
    }

    public void setCleanTips(CleanTipsBean cleanTips) {
        this.cleanTips = cleanTips;
    }

    public VideosBean getVideos() {
        return videos;
    }

    public void setVideos(VideosBean videos) {
        this.videos = videos;
    }

    public PicsBean getPics() {
        return pics;
    }

    public void setPics(PicsBean pics) {
        this.pics = pics;
    }

    public TipsBean getTips() {
        return tips;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }

    public String getWaterFlooding() {
        return waterFlooding;
    }

    public void setWaterFlooding(String waterFlooding) {
        this.waterFlooding = waterFlooding;
    }

    public String getLampDesc() {
        return lampDesc;
    }

    public void setLampDesc(String lampDesc) {
        this.lampDesc = lampDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filterElement);
        dest.writeParcelable(this.cleanTips, flags);
        dest.writeParcelable(this.videos, flags);
        dest.writeParcelable(this.uv100Videos, flags);
        dest.writeParcelable(this.uvVideos, flags);
        dest.writeParcelable(this.ctw3100Videos, flags);
        dest.writeParcelable(this.pics, flags);
        dest.writeParcelable(this.tips, flags);
        dest.writeString(this.waterFlooding);
        dest.writeString(this.lampDesc);
    }

    /**
     * Refills an existing instance from a Parcel in the same sequence as the Parcel constructor.
     * CREATOR does not call it, so it runs only when some caller invokes it directly.
     */
    public void readFromParcel(Parcel source) {
        this.filterElement = source.readString();
        // Each nested bean is read with its own class's loader, so the Parcel can resolve the
        // class name that writeParcelable recorded.
        this.cleanTips = source.readParcelable(CleanTipsBean.class.getClassLoader());
        this.videos = source.readParcelable(VideosBean.class.getClassLoader());
        this.uv100Videos = source.readParcelable(VideosBean.class.getClassLoader());
        this.uvVideos = source.readParcelable(VideosBean.class.getClassLoader());
        this.ctw3100Videos = source.readParcelable(VideosBean.class.getClassLoader());
        this.pics = source.readParcelable(PicsBean.class.getClassLoader());
        this.tips = source.readParcelable(TipsBean.class.getClassLoader());
        this.waterFlooding = source.readString();
        this.lampDesc = source.readString();
    }

    /**
     * Leaves every field null, for callers that fill the object through setters or direct field
     * access.
     */
    public GifUrlResult() {
    }

    /**
     * Called by CREATOR below; it reads fields in exactly the order writeToParcel wrote them.
     */
    public GifUrlResult(Parcel in) {
        this.filterElement = in.readString();
        this.cleanTips = in.readParcelable(CleanTipsBean.class.getClassLoader());
        this.videos = in.readParcelable(VideosBean.class.getClassLoader());
        this.uv100Videos = in.readParcelable(VideosBean.class.getClassLoader());
        this.uvVideos = in.readParcelable(VideosBean.class.getClassLoader());
        this.ctw3100Videos = in.readParcelable(VideosBean.class.getClassLoader());
        this.pics = in.readParcelable(PicsBean.class.getClassLoader());
        this.tips = in.readParcelable(TipsBean.class.getClassLoader());
        this.waterFlooding = in.readString();
        this.lampDesc = in.readString();
    }

    /**
     * Parcelable requires this static field to rebuild instances. newArray supplies typed arrays
     * when these objects are parceled as an array.
     */
    public static final Parcelable.Creator<GifUrlResult> CREATOR = new Parcelable.Creator<GifUrlResult>() {
        @Override
        public GifUrlResult createFromParcel(Parcel source) {
            return new GifUrlResult(source);
        }

        @Override
        public GifUrlResult[] newArray(int size) {
            return new GifUrlResult[size];
        }
    };

    /**
     * Holds two strings, written and read as title then desc. TipsBean has the same layout, but
     * the two are separate classes and cannot stand in for each other in a Parcel, because
     * writeParcelable records the class name.
     */
    public static class CleanTipsBean implements Parcelable {

        public String title;
        public String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.desc);
        }

        public void readFromParcel(Parcel source) {
            this.title = source.readString();
            this.desc = source.readString();
        }

        public CleanTipsBean() {
        }

        public CleanTipsBean(Parcel in) {
            this.title = in.readString();
            this.desc = in.readString();
        }

        public static final Parcelable.Creator<CleanTipsBean> CREATOR = new Parcelable.Creator<CleanTipsBean>() {
            @Override
            public CleanTipsBean createFromParcel(Parcel source) {
                return new CleanTipsBean(source);
            }

            @Override
            public CleanTipsBean[] newArray(int size) {
                return new CleanTipsBean[size];
            }
        };
    }

    /**
     * Holds two strings in the order clean then waterPumpCleanVideo; the outer object holds four
     * instances of this type.
     */
    public static class VideosBean implements Parcelable {

        public String clean;
        public String waterPumpCleanVideo;

        public String getClean() {
            return clean;
        }

        public void setClean(String clean) {
            this.clean = clean;
        }

        public String getWaterPumpCleanVideo() {
            return waterPumpCleanVideo;
        }

        public void setWaterPumpCleanVideo(String waterPumpCleanVideo) {
            this.waterPumpCleanVideo = waterPumpCleanVideo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.clean);
            dest.writeString(this.waterPumpCleanVideo);
        }

        public void readFromParcel(Parcel source) {
            this.clean = source.readString();
            this.waterPumpCleanVideo = source.readString();
        }

        public VideosBean() {
        }

        public VideosBean(Parcel in) {
            this.clean = in.readString();
            this.waterPumpCleanVideo = in.readString();
        }

        public static final Parcelable.Creator<VideosBean> CREATOR = new Parcelable.Creator<VideosBean>() {
            @Override
            public VideosBean createFromParcel(Parcel source) {
                return new VideosBean(source);
            }

            @Override
            public VideosBean[] newArray(int size) {
                return new VideosBean[size];
            }
        };
    }

    /**
     * Carries a single string, so its Parcel form is just that one entry.
     */
    public static class PicsBean implements Parcelable {

        public String waterPumpCleanPic;

        public String getWaterPumpCleanPic() {
            return waterPumpCleanPic;
        }

        public void setWaterPumpCleanPic(String waterPumpCleanPic) {
            this.waterPumpCleanPic = waterPumpCleanPic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.waterPumpCleanPic);
        }

        public void readFromParcel(Parcel source) {
            this.waterPumpCleanPic = source.readString();
        }

        public PicsBean() {
        }

        public PicsBean(Parcel in) {
            this.waterPumpCleanPic = in.readString();
        }

        public static final Parcelable.Creator<PicsBean> CREATOR = new Parcelable.Creator<PicsBean>() {
            @Override
            public PicsBean createFromParcel(Parcel source) {
                return new PicsBean(source);
            }

            @Override
            public PicsBean[] newArray(int size) {
                return new PicsBean[size];
            }
        };
    }

    /**
     * Same two-string layout and order as CleanTipsBean, kept as its own type for the tips field.
     */
    public static class TipsBean implements Parcelable {

        public String title;
        public String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.desc);
        }

        public void readFromParcel(Parcel source) {
            this.title = source.readString();
            this.desc = source.readString();
        }

        public TipsBean() {
        }

        public TipsBean(Parcel in) {
            this.title = in.readString();
            this.desc = in.readString();
        }

        /**
         * Rebuilds a TipsBean through the Parcel constructor; the outer readers reach it through
         * TipsBean's class loader.
         */
        public static final Parcelable.Creator<TipsBean> CREATOR = new Parcelable.Creator<TipsBean>() {
            @Override
            public TipsBean createFromParcel(Parcel source) {
                return new TipsBean(source);
            }

            @Override
            public TipsBean[] newArray(int size) {
                return new TipsBean[size];
            }
        };
    }
}
