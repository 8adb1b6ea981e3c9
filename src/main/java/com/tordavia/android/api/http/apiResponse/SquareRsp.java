/*
 * Response for the square screen. Its result holds a mates hit count, banner entries, the hottest
 * topics and nearby users.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Banner;
import com.tordavia.android.model.NearbyUser;
import com.tordavia.android.model.Topic;

import java.util.List;

public class SquareRsp extends BaseRsp {
    /**
     * The result type name SuqareResult is used as it stands by both accessors.
     */
    private SuqareResult result;

    public SuqareResult getResult() {
        return result;
    }

    public void setResult(SuqareResult result) {
        this.result = result;
    }

    /**
     * Each list defaults to null rather than empty when the response omits it.
     */
    public class SuqareResult {
        /**
         * The count is stored as a String, so numeric use needs parsing.
         */
        private String matesHitCount;
        private List<Banner> banner;
        private List<Topic> hottestTopics;
        private List<NearbyUser> nearbyUsers;

        public String getMatesHitCount() {
            return matesHitCount;
        }

        public void setMatesHitCount(String matesHitCount) {
            this.matesHitCount = matesHitCount;
        }

        public List<Banner> getBanner() {
            return banner;
        }

        public void setBanner(List<Banner> banner) {
            this.banner = banner;
        }

        public List<Topic> getHottestTopics() {
            return hottestTopics;
        }

        public void setHottestTopics(List<Topic> hottestTopics) {
            this.hottestTopics = hottestTopics;
        }

        public List<NearbyUser> getNearbyUsers() {
            return nearbyUsers;
        }

        public void setNearbyUsers(List<NearbyUser> nearbyUsers) {
            this.nearbyUsers = nearbyUsers;
        }
    }
}
