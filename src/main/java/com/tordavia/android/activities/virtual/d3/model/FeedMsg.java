package com.tordavia.android.activities.virtual.d3.model;

/**
 * Content of a manual-feed chat message of the virtual D3: the feed item that was added, as JSON
 * {"item": {"id": "...", "time": 28800, "amount": 10, "src": 1, "status": 0, "isExecuted": 0}}.
 */
public class FeedMsg {
    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public static class Item {
        private String id;
        private int time;
        private int amount;
        private int src;
        private int status;
        private int isExecuted;

        public String getId() {
            return id;
        }

        public int getTime() {
            return time;
        }

        public int getAmount() {
            return amount;
        }

        public int getSrc() {
            return src;
        }

        public int getStatus() {
            return status;
        }

        public int getIsExecuted() {
            return isExecuted;
        }
    }
}
