/*
 * Holds one sleep ranking entry: a device type, a sleep time, rank and yesterdayRank, and an
 * optional champion with a pet id and an avatar string.
 */
package com.tordavia.android.activities.statistics.mode;

public class SleepStatisticsRank {

    /**
     * An int here, while ItemsListBean in FeedStatisticResult keeps deviceType as a String, so
     * values cannot be copied between them without conversion.
     */
    public int deviceType;
    public int sleepTime;
    public int rank;
    public int yesterdayRank;
    /**
     * Null until setChampion is called, and both ChampionBean strings also start as null.
     */
    public ChampionBean champion;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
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
