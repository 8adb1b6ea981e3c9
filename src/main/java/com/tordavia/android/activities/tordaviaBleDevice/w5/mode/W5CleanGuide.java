/*
 * Holds cleaning-guide data for water pumps: a pump cleaning video and picture string, per-model
 * video strings grouped in Videos, and a Tips title and description. Every field is public and has
 * a getter and setter that only read or write that one field, so any field never set stays null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

public class W5CleanGuide {

    public String waterPumpCleanVideo;
    public String waterPumpCleanPic;
    public Videos videos;
    public Tips tips;

    public String getWaterPumpCleanVideo() {
        return waterPumpCleanVideo;
    }

    public void setWaterPumpCleanVideo(String waterPumpCleanVideo) {
        this.waterPumpCleanVideo = waterPumpCleanVideo;
    }

    public String getWaterPumpCleanPic() {
        return waterPumpCleanPic;
    }

    public void setWaterPumpCleanPic(String waterPumpCleanPic) {
        this.waterPumpCleanPic = waterPumpCleanPic;
    }

    public Videos getVideos() {
        return videos;
    }

    public void setVideos(Videos videos) {
        this.videos = videos;
    }

    public Tips getTips() {
        return tips;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }

    /**
     * A non-static inner class, so Java code that creates one directly needs an enclosing
     * W5CleanGuide instance. Each field holds one string per model key, and a key that is never
     * filled stays null.
     */
    public class Videos {

        public String CTW2;
        public String W4X;
        public String W4X_UVC;
        public String W5C;
        public String W5N;

        public String getW4X_UVC() {
            return W4X_UVC;
        }

        public void setW4X_UVC(String w4X_UVC) {
            W4X_UVC = w4X_UVC;
        }

        public String getW5C() {
            return W5C;
        }

        public void setW5C(String w5C) {
            W5C = w5C;
        }

        public String getW5N() {
            return W5N;
        }

        public void setW5N(String w5N) {
            W5N = w5N;
        }

        public String getCTW2() {
            return CTW2;
        }

        public void setCTW2(String CTW2) {
            this.CTW2 = CTW2;
        }

        public String getW4X() {
            return W4X;
        }

        public void setW4X(String W4X) {
            this.W4X = W4X;
        }
    }

    /**
     * Also a non-static inner class, with the same construction rule as Videos; title and desc
     * stay null until they are set.
     */
    public class Tips {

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
    }
}
