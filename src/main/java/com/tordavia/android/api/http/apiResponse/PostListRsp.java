package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class PostListRsp extends BaseRsp {
    private PostListRsp.PostListResult result;

    public PostListRsp.PostListResult getResult() {
        return result;
    }

    public static class PostListResult {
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
