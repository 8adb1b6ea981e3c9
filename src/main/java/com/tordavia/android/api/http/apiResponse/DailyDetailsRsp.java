package com.tordavia.android.api.http.apiResponse;

import java.util.List;

// GENERATED
public class DailyDetailsRsp extends BaseRsp {
    private String error;
    private List<DailyDetailsRsp.DailyDetailsResult> result;

    public List<DailyDetailsRsp.DailyDetailsResult> getResult() {
        return result;
    }

    public static class DailyDetailsResult {
    }
}
