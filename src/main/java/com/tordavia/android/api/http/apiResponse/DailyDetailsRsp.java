/*
 * Reply whose result is a list of entries, each pairing a details string with a dog string; the
 * list is null rather than empty when the reply has no result.
 */
package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class DailyDetailsRsp extends BaseRsp {
    private List<DailyDetailsRsp.DailyDetailsResult> result;

    public List<DailyDetailsRsp.DailyDetailsResult> getResult() {
        return result;
    }

    public static class DailyDetailsResult {
        private String details;
        private String dog;

        public String getDetails() {
            return details;
        }

        public String getDog() {
            return dog;
        }
    }
}
