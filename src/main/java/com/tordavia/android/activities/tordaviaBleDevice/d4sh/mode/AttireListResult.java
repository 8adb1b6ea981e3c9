/*
 * Carries one attire entry as read from a list response and feeds the Attire constructor that
 * turns it into a stored record. Its fields are public and are also exposed through getters and
 * setters. Unlike Attire, it is a plain object with no database mapping, and it keeps the JSON id
 * in a field named id.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

public class AttireListResult {


    /**
     * id : 1
     * localeName : Gentleman
     * priority : 1
     * subscribe : false
     * <p>
     * isSelect : false
     */


    public String binFile;
    /**
     * The Attire constructor leaves out binFile and binEncrypt, so these two values reach a stored
     * record only through Attire's setters.
     */
    public String binEncrypt;
    /**
     * Copied into Attire.attireId by that constructor.
     */
    public long id;
    public String localeName;
    public int priority;
    public boolean subscribe;
    public String thumbnail;
    public String leftLivePic;
    public String rightLivePic;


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
     * Selection flag kept only on this object. Attire does not copy it, so a selection is lost
     * once the entry becomes a stored record. Its accessors are isSelect and setSelect.
     */
    public boolean isSelect;
    public String backgroundPic;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
