package com.tordavia.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// GENERATED
public class PostItem implements Serializable {
    private Author author;
    private int comment;
    private List<String> comments;
    private String createdAt;
    private String detail;
    private int distance;
    private int favor;
    private int followed;
    private String id;
    private List<String> images;
    private ArrayList<Author> latestFavorUsers;
    private String link;
    private int myfavor;
    private String poi;
    private int recommend;
    private List<String> topics;
    private String video;
    private boolean hideTime;

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public int getComment() {
        return comment;
    }

    public List<String> getComments() {
        return comments;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDetail() {
        return detail;
    }

    public int getDistance() {
        return distance;
    }

    public int getFavor() {
        return favor;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public ArrayList<Author> getLatestFavorUsers() {
        return latestFavorUsers;
    }

    public void setLatestFavorUsers(ArrayList<Author> latestFavorUsers) {
        this.latestFavorUsers = latestFavorUsers;
    }

    public String getLink() {
        return link;
    }

    public int getMyfavor() {
        return myfavor;
    }

    public void setMyfavor(int myfavor) {
        this.myfavor = myfavor;
    }

    public String getPoi() {
        return poi;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<String> getTopics() {
        return topics;
    }

    public String getVideo() {
        return video;
    }

    public boolean isHideTime() {
        return hideTime;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    // TODO addFavorUser(Author)
    // TODO removeFavorUser(Author)
}
