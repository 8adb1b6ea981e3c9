package com.tordavia.android.activities.home.adapter.model;

/**
 * Today's walk of a Go tracker on its card: walked seconds against the goal in minutes.
 */
public class GoData {

    public int goal;
    public int duration;

    public int getGoal() {
        return goal;
    }

    public int getDuration() {
        return duration;
    }
}
