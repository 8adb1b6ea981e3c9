/*
 * Supplies the base community list fragment with the latest-posts endpoint, the "latest" title and
 * a parser that reads the response body as a JSON array of Dynamic objects.
 */
package com.tordavia.android.activities.community.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.activities.base.fragment.BaseCommunityListFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Dynamic;

import java.util.List;

public class CommunityLatestListFragment extends BaseCommunityListFragment {

    private static final String TITLESTR = "latest";

    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_POST_LIST2;
    }

    @Override
    public String getTitleByType() {
        return TITLESTR;
    }

    @Override
    public List<Dynamic> getListByType(Gson gson, String json) {
        // The anonymous TypeToken subclass keeps the generic List<Dynamic> type, which a plain
        // class literal would lose to erasure.
        return gson.fromJson(json, new TypeToken<List<Dynamic>>() {
        }.getType());
    }

}
