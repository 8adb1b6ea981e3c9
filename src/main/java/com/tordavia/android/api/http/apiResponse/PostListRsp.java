/*
 * Decodes a result holding a PostItem list and a lastKey string; TopicDetailListRsp reuses
 * PostListResult for a topic's posts.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.PostItem;

import java.util.List;

public class PostListRsp extends BaseRsp {
    private PostListRsp.PostListResult result;

    public PostListRsp.PostListResult getResult() {
        return result;
    }

    public static class PostListResult {
        private String lastKey;
        private List<PostItem> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<PostItem> getList() {
            return list;
        }
    }
}
