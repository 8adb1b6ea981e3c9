package com.tordavia.android.activities.feed.mode;

/**
 * One card of the feeding screen. type is the card's position kind: 0 the pet card, 1 the feed
 * card (a plain CardDataBase stands in for it until the feed data has loaded).
 */
public class CardDataBase {

    public int type;

    public CardDataBase(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
