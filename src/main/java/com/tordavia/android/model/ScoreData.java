/*
 * Score card data: extends CardDataBase with two float comparison values for play and sleep and
 * two int scores for mood and health. Setters accept any value with no range check, so unset
 * fields read 0.
 */
package com.tordavia.android.model;

public class ScoreData extends CardDataBase {

    private float playGeneralCompared;
    private float sleepGeneralCompared;
    private int moodScore;
    private int healthScore;

    public float getPlayGeneralCompared() {
        return playGeneralCompared;
    }

    public void setPlayGeneralCompared(float playGeneralCompared) {
        this.playGeneralCompared = playGeneralCompared;
    }

    public float getSleepGeneralCompared() {
        return sleepGeneralCompared;
    }

    public void setSleepGeneralCompared(float sleepGeneralCompared) {
        this.sleepGeneralCompared = sleepGeneralCompared;
    }

    public int getMoodScore() {
        return moodScore;
    }

    public void setMoodScore(int moodScore) {
        this.moodScore = moodScore;
    }

    public int getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }
}
