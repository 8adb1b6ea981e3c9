/*
 * Decodes a reply whose result is a flat list of entries, each pairing a mac string, a user id and
 * an int type.
 */
package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class LinkStatusRsp extends BaseRsp {
    private List<LinkStatusRsp.ResultBean> result;

    public List<LinkStatusRsp.ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String mac;
        /**
         * Kept as a raw int; no values are defined or checked here.
         */
        private int type;
        private String userId;

        public String getMac() {
            return mac;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }
    }
}
