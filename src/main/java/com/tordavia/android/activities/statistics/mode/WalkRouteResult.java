package com.tordavia.android.activities.statistics.mode;

import java.util.List;

/**
 * The last walk: its route points ([longitude, latitude] each), or the place it started when there
 * is no route, with duration (seconds), distance (metres), end time and the pets that walked.
 */
public class WalkRouteResult {

    public List<List<Double>> points;
    public PoiBean poi;
    public int duration;
    public int distance;
    public String lastTime;
    public List<PetBean> pet;

    public List<List<Double>> getPoints() {
        return points;
    }

    public PoiBean getPoi() {
        return poi;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }

    public String getLastTime() {
        return lastTime;
    }

    public List<PetBean> getPet() {
        return pet;
    }

    public static class PoiBean {
        /**
         * [longitude, latitude].
         */
        public List<Double> loc;

        public List<Double> getLoc() {
            return loc;
        }
    }

    public static class PetBean {
        public String avatar;
        public String categoryAvatar;

        public String getAvatar() {
            return avatar;
        }

        /**
         * The breed picture, shown when the pet has no avatar.
         */
        public String getCategoryAvatar() {
            return categoryAvatar;
        }
    }
}
