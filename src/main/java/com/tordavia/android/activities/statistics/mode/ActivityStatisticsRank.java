/*
 * Holds a pet's activity ranking for one device type: calories, the current and previous rank, and
 * a nested champion made of a pet id and an avatar string. Fields are public with matching getters
 * and setters, and nothing here checks how the values relate to each other.
 */
package com.tordavia.android.activities.statistics.mode;

public class ActivityStatisticsRank {

    public int deviceType;
    public int calorie;
    /**
     * Stored as a plain int, so 0 is what a never-set rank reads as; no ordering against
     * yesterdayRank is enforced.
     */
    public int rank;
    public int yesterdayRank;
    /**
     * Null until set, so a rank without a champion gives null from getChampion().
     */
    public ChampionBean champion;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getYesterdayRank() {
        return yesterdayRank;
    }

    public void setYesterdayRank(int yesterdayRank) {
        this.yesterdayRank = yesterdayRank;
    }

    public ChampionBean getChampion() {
        return champion;
    }

    public void setChampion(ChampionBean champion) {
        this.champion = champion;
    }

    /**
     * Two strings that stay null unless set; the avatar is kept as text and is not loaded or
     * checked here.
     */
    public static class ChampionBean {

        public String petId;
        public String avatar;

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
