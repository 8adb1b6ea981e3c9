/*
 * Holds five int permission values: cloud, funnyPet, microphone, screenCapture and video, each
 * with a getter and a setter. All start at 0 on a new instance, and the class gives no meaning to
 * any value beyond storing it.
 */
package com.tordavia.android.model;

public class FriendAuthority {
    private int cloud;
    private int funnyPet;
    private int microphone;
    private int screenCapture;
    private int video;

    public int getCloud() {
        return cloud;
    }

    public void setCloud(int cloud) {
        this.cloud = cloud;
    }

    public int getFunnyPet() {
        return funnyPet;
    }

    public void setFunnyPet(int funnyPet) {
        this.funnyPet = funnyPet;
    }

    public int getMicrophone() {
        return microphone;
    }

    public void setMicrophone(int microphone) {
        this.microphone = microphone;
    }

    public int getScreenCapture() {
        return screenCapture;
    }

    public void setScreenCapture(int screenCapture) {
        this.screenCapture = screenCapture;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}
