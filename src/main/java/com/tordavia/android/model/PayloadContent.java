/*
 * Bundles a Comment, a PostItem and a User, each read-only here and null when unset.
 */
package com.tordavia.android.model;

public class PayloadContent {
    private Comment comment;
    private PostItem post;
    private User user;

    public Comment getComment() {
        return comment;
    }

    public PostItem getPost() {
        return post;
    }

    public User getUser() {
        return user;
    }
}
