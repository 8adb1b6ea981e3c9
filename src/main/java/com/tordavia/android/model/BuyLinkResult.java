/*
 * Holds an image URL and a link, both mutable strings. Each stays null until its setter is called.
 */
package com.tordavia.android.model;

public class BuyLinkResult {
    private String imgUrl;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
