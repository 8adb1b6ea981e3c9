/*
 * Decodes a reply whose result wraps one RegionBean with the gateway strings for the account's
 * region.
 */
package com.tordavia.android.api.http.apiResponse;

import com.google.gson.annotations.SerializedName;

public class RefreshRegionServerRsp extends BaseRsp {
    private RefreshRegionServerRsp.RefreshRegionServerResult result;

    public RefreshRegionServerRsp.RefreshRegionServerResult getResult() {
        return result;
    }

    public static class RefreshRegionServerResult {
        private RegionBean region;

        public RegionBean getRegion() {
            return region;
        }
    }

    /**
     * The region the account belongs to: its id, its base gateway and the gateways of the older
     * device families (keys with a dash in the reply).
     */
    public static class RegionBean {
        private String id;
        private String gateway;
        @SerializedName("feeder-gateway")
        private String _$FeederGateway14;
        @SerializedName("feedermini-gateway")
        private String _$FeederminiGateway296;
        @SerializedName("cozy-gateway")
        private String _$CozyGateway68;
        @SerializedName("k2-gateway")
        private String _$K2Gateway424;
        @SerializedName("im-gateway")
        private String _$ImGateway243;

        /**
         * id and gateway have no annotation, so they bind to keys spelled exactly like the fields.
         * Getter names follow the field names.
         */
        public String getId() {
            return id;
        }

        public String getGateway() {
            return gateway;
        }

        public String get_$FeederGateway14() {
            return _$FeederGateway14;
        }

        public String get_$FeederminiGateway296() {
            return _$FeederminiGateway296;
        }

        public String get_$CozyGateway68() {
            return _$CozyGateway68;
        }

        public String get_$K2Gateway424() {
            return _$K2Gateway424;
        }

        public String get_$ImGateway243() {
            return _$ImGateway243;
        }
    }
}
