/*
 * Lists the user's own posts through the base post-classify list fragment. It supplies the
 * user-posts endpoint and an empty hint that uses the post-empty icon.
 */
package com.tordavia.android.activities.community.fragment;

import com.tordavia.android.activities.base.fragment.BasePostClassifyListFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.oversea.R;

public class PostClassifyPublishListFragment extends BasePostClassifyListFragment {
    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_POST_USER_POSTS;
    }

    @Override
    public void setEmptyView() {
        setViewEmpty(R.drawable.icon_post_empty, R.string.Post_no_add, 0);
    }

}
