/*
 * Decodes a reply whose result gives one region as an id and a gateway string, the same two keys
 * RefreshRegionServerRsp's RegionBean reads.
 */
package com.tordavia.android.api.http.apiResponse;

public class RegionServiceRsp extends BaseRsp {
    private RegionServiceRsp.RegionServiceResult result;

    public RegionServiceRsp.RegionServiceResult getResult() {
        return result;
    }

    public static class RegionServiceResult {
        private String gateway;
        private String id;

        public String getGateway() {
            return gateway;
        }

        public String getId() {
            return id;
        }
    }
}
