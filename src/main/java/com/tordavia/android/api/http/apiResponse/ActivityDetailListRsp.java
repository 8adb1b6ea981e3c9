/*
 * Response for an activity detail request. Its result pairs an Activity with a page of PostItems
 * and a lastKey string.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Activity;
import com.tordavia.android.model.PostItem;

import java.util.ArrayList;

public class ActivityDetailListRsp extends BaseRsp{
    private ActivityDetailListResult result;

    public ActivityDetailListResult getResult() {
        return result;
    }

    public void setResult(ActivityDetailListResult result) {
        this.result = result;
    }
    /**
     * An inner, non-static class holding the activity and its post list; either may be null if the
     * response omits it.
     */
    public class ActivityDetailListResult{
        private Activity activity;
        private ActivityPostList posts;

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public ActivityPostList getPosts() {
            return posts;
        }

        public void setPosts(ActivityPostList posts) {
            this.posts = posts;
        }
    }
    public class ActivityPostList{
        /**
         * A String carried next to the list without being read here; callers decide how to use it.
         */
        private String lastKey;
        private ArrayList<PostItem> list;

        public String getLastKey() {
            return lastKey;
        }

        public void setLastKey(String lastKey) {
            this.lastKey = lastKey;
        }

        public ArrayList<PostItem> getList() {
            return list;
        }

        public void setList(ArrayList<PostItem> list) {
            this.list = list;
        }
    }
}
