/*
 * Serializable set of wallpaper choices: a list of default picture strings and a list of
 * per-family WallPager entries, each with a family id string, a picture and an int mode. Getters
 * replace null lists with new empty ones and null strings with empty strings.
 */
package com.tordavia.android.activities.family.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallPagerInfo implements Serializable {

    public List<String> defaultPic;

    public List<WallPager> familyPic;

    public List<String> getDefaultPic() {
        if (defaultPic == null) {
            return new ArrayList<>();
        }
        return defaultPic;
    }

    public void setDefaultPic(List<String> defaultPic) {
        this.defaultPic = defaultPic;
    }

    public List<WallPager> getFamilyPic() {
        if (familyPic == null) {
            return new ArrayList<>();
        }
        return familyPic;
    }

    public void setFamilyPic(List<WallPager> familyPic) {
        this.familyPic = familyPic;
    }

    /**
     * A static nested type, so it can be built and serialized without an outer WallPagerInfo.
     * familyId is kept as a String, unlike the long ids in FamilyInfor, and mode defaults to 0.
     */
    public static class WallPager implements Serializable {
        public String familyId;

        public String pic;

        public int mode;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getFamilyId() {
            if (familyId == null) {
                return "";
            }
            return familyId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public String getPic() {
            if (pic == null) {
                return "";
            }
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
