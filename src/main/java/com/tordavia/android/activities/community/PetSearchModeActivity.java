/*
 * Pet search screen on the shared search-list base: it supplies the endpoint, hint, icon and
 * adapter, and parses each response in loadData. lastTime serves as the paging cursor: the first
 * page replaces the list, later pages append, and every non-empty response stores its lastKey as
 * the next cursor. Pull-to-refresh does nothing, and no extra request parameters are added.
 */
package com.tordavia.android.activities.community;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseSearchListActivity;
import com.tordavia.android.activities.community.adapter.SearchPetAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.PetListRsp;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;

public class PetSearchModeActivity extends BaseSearchListActivity {

    @Override
    public void setupViews() {
        super.setupViews();
        initView();
        setEditTextHint();
        // Shows the content state right away, before any search has run.
        setViewState(1);
    }

    @Override
    public void initAdapter() {
        mListAdapter = new SearchPetAdapter(this, null);
        mListView.setAdapter(mListAdapter);
    }

    private void initView() {
        setSearchDrawable(R.drawable.search_pet);
    }

    @Override
    public String getApiString() {
        return ApiTools.SAMPLE_API_SEARCH_PET;
    }

    public void setEditTextHint() {
        super.setEditTextHint(R.string.Search_pet);
    }

    @Override
    public void loadData(Gson gson, String responseString) {
        PetListRsp rsp = gson.fromJson(responseString, PetListRsp.class);
        // A server error shows a toast and state 2; the next check then skips the rest.
        if (rsp.getError() != null) {
            showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
            setViewState(2);
        }
        if ((rsp.getError() == null) && rsp.getResult() != null) {
            setViewState(1);
            // The empty state 3 appears only when no cursor is held yet, that is on the first
            // page; an empty later page appends nothing but still updates lastTime.
            if (rsp.getResult().getList().size() == 0 && (lastTime == null)) {
                setViewState(3);
            } else {
                if (isEmpty(lastTime)) {
                    mListAdapter.setList(rsp.getResult().getList());
                } else {
                    mListAdapter.addList(rsp.getResult().getList());
                }
                lastTime = rsp.getResult().getLastKey();
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public Map<String, String> addExtraParams(Map<String, String> map) {
        // Returns the base's map unchanged.
        return map;
    }
}
