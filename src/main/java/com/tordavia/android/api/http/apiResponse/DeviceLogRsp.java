package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class DeviceLogRsp extends BaseRsp {
    private DeviceLogRsp.ResultBean result;

    public DeviceLogRsp.ResultBean getResult() {
        return result;
    }

    public static class ListBean {
    }

    public static class ResultBean {
        private String lastKey;
        private List<ListBean> list;
        private String mac;
        private String type;
        private String userId;

        public String getLastKey() {
            return lastKey;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getMac() {
            return mac;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }
    }
}
