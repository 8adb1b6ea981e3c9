/*
 * Decodes a result holding a Topic list plus a lastKey string, the same list-and-key shape used by
 * the post, pet and user list replies.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Topic;

import java.util.List;

public class TopicsListRsp extends BaseRsp {
    private TopicsListRsp.TopicsListResult result;

    public TopicsListRsp.TopicsListResult getResult() {
        return result;
    }

    public static class TopicsListResult {
        private String lastKey;
        private List<Topic> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<Topic> getList() {
            return list;
        }
    }
}
