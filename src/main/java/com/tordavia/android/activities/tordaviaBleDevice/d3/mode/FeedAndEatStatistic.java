/*
 * Holds eat and feed totals alongside a list of ListBean entries, each giving an interval by start
 * and end with its own eat and feed amounts. Nothing here checks that eatSum or feedSum match the
 * list entries, that start precedes end, or that the list is non-null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import java.util.List;

public class FeedAndEatStatistic {
    public int eatSum;
    public int feedSum;
    /**
     * Defaults to null, so callers should check it before iterating.
     */
    public List<ListBean> list;

    public int getEatSum() {
        return eatSum;
    }

    public void setEatSum(int eatSum) {
        this.eatSum = eatSum;
    }

    public int getFeedSum() {
        return feedSum;
    }

    public void setFeedSum(int feedSum) {
        this.feedSum = feedSum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One interval row. All four ints default to 0, so an unset start and end give a zero-length
     * interval at 0.
     */
    public static class ListBean {
        public int eat;
        public int end;
        public int feed;
        public int start;

        public int getEat() {
            return eat;
        }

        public void setEat(int eat) {
            this.eat = eat;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getFeed() {
            return feed;
        }

        public void setFeed(int feed) {
            this.feed = feed;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
