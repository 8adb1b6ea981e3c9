package com.tordavia.android.model;

// GENERATED
public class PayloadContent {
    private String comment;
    private PostItem post;
    private String user;

    public String getComment() {
        return comment;
    }

    public PostItem getPost() {
        return post;
    }

    public String getUser() {
        return user;
    }
}
