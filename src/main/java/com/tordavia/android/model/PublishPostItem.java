/*
 * Collects what is entered for one community post before publishing: author id, text, images,
 * visibility, topics, an optional video, a location string and three share toggles. It is a
 * mutable holder with no logic. Every setter stores its argument as given, and every getter
 * returns the stored reference.
 */
package com.tordavia.android.model;

import com.tordavia.android.activities.community.localphoto.PhotoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PublishPostItem {


    private String userId;
    private String detail;
    /**
     * LinkedHashMap keeps insertion order, so images come back in the order they were put in.
     */
    private LinkedHashMap<String, String> imgs;
    private String visibility;
    /**
     * topicNames and mTopics are stored independently; setting one does not update the other, so
     * callers must keep them consistent themselves.
     */
    private String topicNames;
    private String videoFilePath;
    private String videoQiuniuInfo;
    private boolean isShareSina;
    private boolean isShareCircle;
    private boolean isShareQzone;
    private String poiString;
    /**
     * Both lists are kept by reference, not copied, so later changes to the caller's list show up
     * here and the reverse.
     */
    private ArrayList<Topic> mTopics;
    private ArrayList<PhotoInfo> mPhotoInfos;

    private int videoSource;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public LinkedHashMap<String, String> getImgs() {
        return imgs;
    }

    public void setImgs(LinkedHashMap<String, String> imgs) {
        this.imgs = imgs;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getTopicNames() {
        return topicNames;
    }

    public void setTopicNames(String topicNames) {
        this.topicNames = topicNames;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }


    public String getVideoQiuniuInfo() {
        return videoQiuniuInfo;
    }

    public void setVideoQiuniuInfo(String videoQiuniuInfo) {
        this.videoQiuniuInfo = videoQiuniuInfo;
    }

    public boolean isShareSina() {
        return isShareSina;
    }

    /**
     * Field isShareSina is exposed as isShareSina()/setShareSina(), the JavaBean pattern for a
     * boolean property named shareSina; the other two share flags follow the same pattern.
     */
    public void setShareSina(boolean isShareSina) {
        this.isShareSina = isShareSina;
    }

    public boolean isShareCircle() {
        return isShareCircle;
    }

    public void setShareCircle(boolean isShareCircle) {
        this.isShareCircle = isShareCircle;
    }

    public boolean isShareQzone() {
        return isShareQzone;
    }

    public void setShareQzone(boolean isShareQzone) {
        this.isShareQzone = isShareQzone;
    }

    public String getPoiString() {
        return poiString;
    }

    public void setPoiString(String poiString) {
        this.poiString = poiString;
    }

    public int getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(int videoSource) {
        this.videoSource = videoSource;
    }

    public ArrayList<Topic> getTopics() {
        return mTopics;
    }

    public void setTopics(ArrayList<Topic> topics) {
        this.mTopics = topics;
    }

    public ArrayList<PhotoInfo> getPhotoInfos() {
        return mPhotoInfos;
    }

    /**
     * final only stops the parameter from being reassigned inside this method; the list itself
     * stays mutable and shared.
     */
    public void setPhotoInfos(final ArrayList<PhotoInfo> photoInfos) {
        this.mPhotoInfos = photoInfos;
    }
}
