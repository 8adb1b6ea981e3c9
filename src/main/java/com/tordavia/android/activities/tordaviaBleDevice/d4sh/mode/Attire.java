/*
 * Holds one attire entry as a Sugar ORM record, so each instance can be saved to and loaded from
 * the local database. It is filled either field by field or from an AttireListResult through the
 * copying constructor. The string fields hold a thumbnail, a background, left and right live
 * pictures, a locale name, and binFile and binEncrypt values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Attire extends SugarRecord {

    public String leftLivePic;
    public String rightLivePic;
    public String backgroundPic;
    public String thumbnail;
    public String binFile;
    public String binEncrypt;
    public String localeName;
    /**
     * Gson reads the JSON key id into attireId, leaving SugarRecord's own id free for the database
     * row key.
     */
    @SerializedName("id")
    public long attireId;
    public int priority;
    public boolean subscribe;


    public long getAttireId() {
        return attireId;
    }

    public void setAttireId(long attireId) {
        this.attireId = attireId;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBinFile() {
        return binFile;
    }

    public void setBinFile(String binFile) {
        this.binFile = binFile;
    }

    public String getBinEncrypt() {
        return binEncrypt;
    }

    public void setBinEncrypt(String binEncrypt) {
        this.binEncrypt = binEncrypt;
    }

    /**
     * No-argument constructor, which Sugar ORM needs to build instances when it reads rows back.
     */
    public Attire() {
    }

    /**
     * Copies the display and ordering fields from a list result. binFile, binEncrypt and the
     * result's isSelect are not copied, so binFile and binEncrypt stay null until their setters
     * run. A null result throws NullPointerException on the first getter call.
     */
    public Attire(AttireListResult result) {
        this.thumbnail = result.getThumbnail();
        this.backgroundPic = result.getBackgroundPic();
        this.leftLivePic = result.getLeftLivePic();
        this.rightLivePic = result.getRightLivePic();
        this.localeName = result.getLocaleName();
        this.attireId = result.getId();
        this.priority = result.getPriority();
        this.subscribe = result.isSubscribe();

    }


    public String getLeftLivePic() {
        return leftLivePic;
    }

    public void setLeftLivePic(String leftLivePic) {
        this.leftLivePic = leftLivePic;
    }

    public String getRightLivePic() {
        return rightLivePic;
    }

    public void setRightLivePic(String rightLivePic) {
        this.rightLivePic = rightLivePic;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }


}
