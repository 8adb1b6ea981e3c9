/*
 * Wraps a HealthFeed as card data, passing the card type through to CardDataBase unchanged.
 */
package com.tordavia.android.activities.feed.mode;

import com.tordavia.android.model.HealthFeed;

public class FeedData extends CardDataBase {

    public HealthFeed mHealthFeed;

    public FeedData(int type, HealthFeed healthFeed) {
        super(type);
        this.mHealthFeed = healthFeed;
    }
}
