/*
 * Holds the result of a feed calculation request: an integer feed amount and a float required
 * energy, readable directly through the public fields or through the getters and setters.
 */
package com.tordavia.android.activities.feed.mode;

public class FeedCalculatorData {

    public int feedAmount;
    public float requiredEnergy;

    public int getFeedAmount() {
        return feedAmount;
    }

    public void setFeedAmount(int feedAmount) {
        this.feedAmount = feedAmount;
    }

    public float getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(float requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }
}
