package com.tordavia.android.api.http.apiResponse;

public class RefreshRegionServerRsp extends BaseRsp {
    private RefreshRegionServerRsp.RefreshRegionServerResult result;

    public RefreshRegionServerRsp.RefreshRegionServerResult getResult() {
        return result;
    }

    public static class RefreshRegionServerResult {
        private String region;

        public String getRegion() {
            return region;
        }
    }
}
