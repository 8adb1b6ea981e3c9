/*
 * Models a feed post with its author, text, media, place, topics, counters such as favor, comment
 * and collect, and the myfavor flag. Most fields are read-only, but the like list can change
 * locally: addFavorUser puts a user at the front of latestFavorUsers and raises favor, and
 * removeFavorUser drops every entry with that author's id and lowers favor, never below zero.
 * addFavorUser calls removeFavorUser first, so liking twice keeps one entry.
 */
package com.tordavia.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostItem implements Serializable {
    private Author author;
    private int comment;
    private List<Comment> comments;
    private String createdAt;
    private String detail;
    private int distance;
    private int favor;
    private int followed;
    private String id;
    private ArrayList<ImageDetail> images;
    private ArrayList<Author> latestFavorUsers;
    private String link;
    private int myfavor;
    private Poi poi;
    private int recommend;
    private List<Topic> topics;
    private PostItem.Video video;
    private boolean hideTime;
    private int collect;

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public List<Comment> getComments() {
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

    public void setFavor(int favor) {
        this.favor = favor;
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

    public ArrayList<ImageDetail> getImages() {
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

    public Poi getPoi() {
        return poi;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public PostItem.Video getVideo() {
        return video;
    }

    public boolean isHideTime() {
        return hideTime;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    /**
     * Local update after a like: the user joins the latest likers and the count goes up.
     */
    public void addFavorUser(Author author) {
        // Creates the list on the first like, so a post that arrived without it can still record
        // one.
        if (latestFavorUsers == null) {
            latestFavorUsers = new ArrayList<>();
        }
        // Removing first keeps one entry per id; if the author was already listed, the decrement
        // in removeFavorUser and the increment below cancel out, e.g. favor 5 stays 5.
        removeFavorUser(author);
        // Index 0 puts the newest liker first.
        latestFavorUsers.add(0, author);
        favor++;
    }

    public void removeFavorUser(Author author) {
        // With a null list or author there is nothing to match, and favor is left unchanged.
        if (latestFavorUsers == null || author == null) {
            return;
        }
        // Walks backwards so that remove(i) does not shift entries still to be checked; every
        // match is removed, not just the first.
        for (int i = latestFavorUsers.size() - 1; i >= 0; i--) {
            Author a = latestFavorUsers.get(i);
            // Matches by id only: a listed author with a null id never matches, and if the given
            // author's id is null, equals(null) is false, so nothing is removed.
            if (a != null && a.getId() != null && a.getId().equals(author.getId())) {
                latestFavorUsers.remove(i);
                // Each removed entry lowers favor by one, clamped at 0, so a list holding more
                // entries than the count cannot drive it negative.
                favor = Math.max(0, favor - 1);
            }
        }
    }

    /** The video of a video post; the list shows its thumbnail. */
    public static class Video implements Serializable {
        private String thumbnailUrl;

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
