/*
 * Holds a video string, whose getter turns null into an empty string, and an int switch that is
 * read and written unchanged.
 */
package com.tordavia.android.activities.mall.mode;

public class SystemSettings {

    //拍卖身照视频
    public String petBodyVideo;

    public String getPetBodyVideo() {
        return petBodyVideo == null ? "" : petBodyVideo;
    }

    public void setPetBodyVideo(String petBodyVideo) {
        this.petBodyVideo = petBodyVideo;
    }

    /**
     * 是否显示宠物栅栏 0不显示  1显示
     */
    public int petPenSwitch;

    /**
     * Returns 0 when the value was never set, and no code here rejects values other than 0 or 1.
     */
    public int getPetPenSwitch() {
        return petPenSwitch;
    }

    public void setPetPenSwitch(int petPenSwitch) {
        this.petPenSwitch = petPenSwitch;
    }
}
