/*
 * Decodes a result that pairs one Topic with its posts. The posts reuse
 * PostListRsp.PostListResult, so they carry their own list and lastKey.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Topic;

public class TopicDetailListRsp extends BaseRsp {
    private TopicDetailListRsp.TopicDetailListResult result;

    public TopicDetailListRsp.TopicDetailListResult getResult() {
        return result;
    }

    public static class TopicDetailListResult {
        private PostListRsp.PostListResult posts;
        private Topic topic;

        public PostListRsp.PostListResult getPosts() {
            return posts;
        }

        public Topic getTopic() {
            return topic;
        }
    }
}
