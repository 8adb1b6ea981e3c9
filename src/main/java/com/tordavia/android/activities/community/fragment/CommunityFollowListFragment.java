/*
 * Supplies the base community list fragment with the followee endpoint, a "follow" title and a
 * parser. Unlike the latest and nearby lists, the response body is read as one Dynamic object
 * rather than an array.
 */
package com.tordavia.android.activities.community.fragment;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.fragment.BaseCommunityListFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Dynamic;

import java.util.ArrayList;
import java.util.List;

public class CommunityFollowListFragment extends BaseCommunityListFragment {

    private static final String TITLESTR = "follow";

    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_POST_FOLLOWEE_LIST3;
    }

    @Override
    public String getTitleByType() {
        return TITLESTR;
    }

    @Override
    public List<Dynamic> getListByType(Gson gson, String json) {
        // The JSON is parsed as a single Dynamic and handed back wrapped in a one-element list.
        Dynamic postList = gson.fromJson(json, Dynamic.class);
        ArrayList<Dynamic> mList = new ArrayList<>();
        mList.add(postList);
        return mList;
    }

}
