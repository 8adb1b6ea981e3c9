/*
 * Reply with two series of integers, daily and monthly, inside a result object; either list is
 * null when its key is absent, so check it before iterating.
 */
package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class CharacteristicDetailRsp extends BaseRsp {
    private CharacteristicDetailResult result;

    public CharacteristicDetailResult getResult() {
        return result;
    }

    public static class CharacteristicDetailResult {
        private List<Integer> daily;
        private List<Integer> monthly;

        public List<Integer> getDaily() {
            return daily;
        }

        public List<Integer> getMonthly() {
            return monthly;
        }
    }
}
