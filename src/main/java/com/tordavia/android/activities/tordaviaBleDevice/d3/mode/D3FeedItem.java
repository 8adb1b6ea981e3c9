package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import java.io.Serializable;

/**
 * One meal of a D3 feeding plan: time of day in seconds, name and amount in grams.
 */
public class D3FeedItem implements Serializable {
    public int id;
    public int time;
    public String name;
    public int amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
