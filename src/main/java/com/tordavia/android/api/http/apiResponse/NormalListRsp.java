package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class NormalListRsp extends BaseRsp {
    private NormalListRsp.NormalListResult result;

    public NormalListRsp.NormalListResult getResult() {
        return result;
    }

    public static class NormalListResult {
        private String lastKey;
        private List<String> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<String> getList() {
            return list;
        }
    }
}
