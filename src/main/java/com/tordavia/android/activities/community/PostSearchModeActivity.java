/*
 * Runs the post search screen on top of a shared search-list base class. It supplies the post
 * adapter, the search icon, the hint and the post-search endpoint, and turns each JSON response
 * into list content and a view state. Paging is keyed by the inherited lastTime cursor: when it is
 * empty a response replaces the list, otherwise the response is appended, and the response's last
 * key becomes the next cursor.
 */
package com.tordavia.android.activities.community;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseSearchListActivity;
import com.tordavia.android.activities.community.adapter.SearchPostAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.PostListRsp;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;

public class PostSearchModeActivity extends BaseSearchListActivity {

    @Override
    public void setupViews() {
        super.setupViews();
        initView();
        setEditTextHint();
    }

    @Override
    public void initAdapter() {
        // The adapter starts with a null list; it gets its rows later through setList or addList
        // in loadData.
        mListAdapter = new SearchPostAdapter(this, null);
        mListView.setAdapter(mListAdapter);
    }

    private void initView(){
        setSearchDrawable(R.drawable.search_post);
    }
    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_SEARCH_POST;
    }

    public void setEditTextHint() {
        super.setEditTextHint(R.string.Search_pet_blog);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
    @Override
    public void loadData(Gson mGson, String content) {
        PostListRsp postListRsp = mGson.fromJson(content, PostListRsp.class);
        // An error response shows its message and sets state 2; the next check then fails because
        // the error is non-null, so the list is left untouched.
        if (postListRsp.getError() != null) {
            showLongToast(postListRsp.getError().getMsg(), R.drawable.toast_failed);
            setViewState(2);
        }
        if (postListRsp.getError() == null && postListRsp.getResult() != null) {
            setViewState(1);
            // Only an empty first page (lastTime still null) picks state 3 and keeps the cursor.
            // An empty later page still goes to the else branch and moves lastTime to the new key.
            if (postListRsp.getResult().getList().size() == 0 && lastTime == null) {
                setViewState(3);
            } else {
                if (isEmpty(lastTime)) {
                    mListAdapter.setList(postListRsp.getResult().getList());
                } else {
                    mListAdapter.addList(postListRsp.getResult().getList());
                }
                lastTime = postListRsp.getResult().getLastKey();
            }
        }
    }

    @Override
    public Map<String, String> addExtraParams(Map<String, String> params){
        // No extra request parameters are added for post search.
        return params;
    }

}
