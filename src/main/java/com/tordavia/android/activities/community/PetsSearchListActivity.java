/*
 * Shows another user's pets as a read-only list. The user id comes from saved state or the
 * launching intent and is read before super.onCreate. initPets shows the loading state and posts
 * that id to the owned-pets endpoint; the result replaces mPetlist and the adapter's list. Tapping
 * a row opens the pet's detail screen. Pull-to-refresh is disabled and the refresh and load-more
 * hooks are empty, so the list loads once per initPets call.
 */
package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.activities.pet.adapter.PetsListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.OwnPetlistRsp;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

/**
 * 查看他人宠物
 */

public class PetsSearchListActivity extends BasePetsListActivity {

    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A restored value takes priority over the intent, so a recreated activity keeps showing
        // the same user.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("com.tordavia.android.EXTRA_USER_ID");
        } else {
            userId = getIntent().getStringExtra("com.tordavia.android.EXTRA_USER_ID");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAdapter() {
        mListAdapter = new PetsListAdapter(this, mPetlist);
        mListView.setAdapter(mListAdapter);
        // Pull-to-refresh is turned off, so the list can't be reloaded by dragging.
        mPtrFrame.setEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putString("com.tordavia.android.EXTRA_USER_ID", userId);
    }

    @Override
    public void initView() {
        setTitle(R.string.His_pets);
    }

    @Override
    public void initPets() {
        // State 0 stays until the response arrives.
        setViewState(0);
        getPetList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come before the pets in the list view; with one header, position 2 maps to
        // pet index 1, and taps on the header give a negative index and are ignored.
        int ownPos = position - mListView.getHeaderViewsCount();
        if (ownPos >= 0) {
            Bundle bundle = new Bundle();
            // The tapped pet is sent to the detail screen as a Serializable under the EXTRA_DOG
            // key.
            bundle.putSerializable("com.tordavia.android.EXTRA_DOG", mPetlist.get(ownPos));
            startActivityWithData(PetDetailActivity.class, bundle, false);
            hideSoftInput();
        }
    }

    private void getPetList(){
        HashMap<String,String> map=new HashMap<>();
        map.put("userId",userId);
        post(ApiTools.SAMPLE_API_OWN_PET_LIST,map,new AsyncHttpRespHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                OwnPetlistRsp ownPetlistRsp = gson.fromJson(responseResult, OwnPetlistRsp.class);
                if (ownPetlistRsp.getError() != null) {
                    // A server error shows a toast and the failure state 2.
                    PetsSearchListActivity.this.showLongToast(ownPetlistRsp.getError().getMsg());
                    setViewState(2);
                } else {
                    if (ownPetlistRsp.getResult() == null) {
                        // A null result returns early and leaves the loading state 0 showing.
                        return;
                    }
                    // mPetlist is replaced as well, so onItemClick indexes the same list the
                    // adapter shows.
                    mPetlist = ownPetlistRsp.getResult();
                    setViewState(1);
                    mListAdapter.setList(mPetlist);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A network failure also ends in state 2.
                setViewState(2);
            }
        });
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onLoadMoreBegin() {

    }
}
