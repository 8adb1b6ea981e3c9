/*
 * Searches users and shows them in a paged list. setupViews may start a search from the launching
 * intent. The base class sends the request to getApiString() and hands the raw JSON to loadData.
 * loadData fills or extends the adapter and stores the next page's key in lastTime. The empty
 * lastTime then marks a first page.
 */
package com.tordavia.android.activities.community;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.activities.base.BaseSearchListActivity;
import com.tordavia.android.activities.community.adapter.UsersAllListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.SearchUser;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Map;

/**
 * User search screen: results as SearchUser rows of UsersAllListAdapter, paged by lastKey. A key
 * passed in "searchKey" (the "more" link of the global search) is searched at once.
 */
public class UserSearchModeActivity extends BaseSearchListActivity {

    @Override
    public void setupViews() {
        super.setupViews();
        setSearchDrawable(R.drawable.search_petowner);
        setEditTextHint(R.string.Pet_friend);
        String key = getIntent().getStringExtra("searchKey");
        // Only a non-empty key triggers a search; the text is also put in the box so the results
        // match what is shown.
        if (!isEmpty(key)) {
            mSearchEditText.setText(key);
            search(key);
        }
    }

    @Override
    public void initAdapter() {
        mListAdapter = new UsersAllListAdapter(this, null);
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_SEARCH_USER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData(Gson gson, String content) {
        // The body must be a JSON object; anything else makes getAsJsonObject throw.
        JsonObject rsp = JsonParser.parseString(content).getAsJsonObject();
        // An error object wins over any result: its msg (or "" when absent) is toasted and the
        // view goes to state 2.
        if (rsp.has("error") && rsp.get("error").isJsonObject()) {
            JsonObject error = rsp.getAsJsonObject("error");
            showLongToast(error.has("msg") ? error.get("msg").getAsString() : "", R.drawable.toast_failed);
            setViewState(2);
            return;
        }
        // A response with neither an error nor a result object leaves the list and the view state
        // as they were.
        if (!rsp.has("result") || !rsp.get("result").isJsonObject()) {
            return;
        }
        JsonObject result = rsp.getAsJsonObject("result");
        // A missing "list" gives null, which on a first page counts as no results.
        List<SearchUser> list = result.has("list") ? gson.fromJson(result.get("list"),
                new TypeToken<List<SearchUser>>() {
                }.getType()) : null;
        setViewState(1);
        // State 3 is chosen only for an empty first page; an empty later page falls through to
        // addList.
        if ((list == null || list.isEmpty()) && isEmpty(lastTime)) {
            setViewState(3);
            return;
        }
        // An empty lastTime means the first page, so the list is replaced; e.g. a first response
        // of 20 users sets them, and the next page with lastKey "k" appends.
        if (isEmpty(lastTime)) {
            mListAdapter.setList(list);
        } else {
            mListAdapter.addList(list);
        }
        // A missing or JSON-null lastKey stores null.
        lastTime = result.has("lastKey") && !result.get("lastKey").isJsonNull() ? result.get("lastKey").getAsString() : null;
    }

    @Override
    public Map<String, String> addExtraParams(Map<String, String> params) {
        // No extra query parameters are added to the base request.
        return params;
    }

    /**
     * Pull to refresh starts no reload on this screen.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
}
