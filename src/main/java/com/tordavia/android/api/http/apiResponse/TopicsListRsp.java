package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class TopicsListRsp extends BaseRsp {
    private TopicsListRsp.TopicsListResult result;

    public TopicsListRsp.TopicsListResult getResult() {
        return result;
    }

    public static class TopicsListResult {
        private String lastKey;
        private List list;

        public String getLastKey() {
            return lastKey;
        }

        public List getList() {
            return list;
        }
    }
}
