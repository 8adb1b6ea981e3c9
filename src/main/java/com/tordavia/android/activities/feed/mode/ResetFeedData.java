package com.tordavia.android.activities.feed.mode;

import com.tordavia.android.model.FeedBean;

/**
 * Reply of pet/resetFeed: the feeding plan put back to its default.
 */
public class ResetFeedData {

    public FeedBean feed;

    public FeedBean getFeed() {
        return feed;
    }
}
