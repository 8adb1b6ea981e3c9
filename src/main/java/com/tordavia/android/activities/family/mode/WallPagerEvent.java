package com.tordavia.android.activities.family.mode;

/**
 * Posted when a family's wallpaper changes. type 1 means only the theme mode changed (url stays
 * null); otherwise url is the new picture.
 */
public class WallPagerEvent {

    public long familyId;

    public String url;

    public int mode;

    public int type;

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
