/*
 * Supplies the base community list fragment with the nearby-posts endpoint, the "nearby" title and
 * a parser that reads the response body as a JSON array of Dynamic objects.
 */
package com.tordavia.android.activities.community.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.activities.base.fragment.BaseCommunityListFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Dynamic;

import java.util.List;

public class CommunityNearbyListFragment extends BaseCommunityListFragment {

    private static final String TITLESTR = "nearby";

    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_POST_NEARBY;
    }

    @Override
    public String getTitleByType() {
        return TITLESTR;
    }

    @Override
    public List<Dynamic> getListByType(Gson gson, String json) {
        // The anonymous TypeToken subclass carries the List<Dynamic> element type through to Gson
        // despite erasure.
        return gson.fromJson(json, new TypeToken<List<Dynamic>>() {
        }.getType());
    }

}
